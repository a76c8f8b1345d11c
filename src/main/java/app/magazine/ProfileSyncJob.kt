/*
 * Syncs the seen profile ids with the profiles client, loading the first stored profile collection
 * only when the view model has none cached.
 */
package app.magazine

import com.renmetix.androidcore.content.magazine.MagazineViewModel
internal suspend fun MagazineViewModel.syncProfiles() {
    if (profileCollection == null) {
        val collectionDao = parent.getDatabase().profileCollectionDao()
        profileCollection = collectionDao.getFirstCollection()
    }
    parent.rootContext.source.app.profilesClient.syncProfiles(seenIds, profileCollection ?: throw UninitializedPropertyAccessException("lateinit property profileCollection has not been initialized"))
}
