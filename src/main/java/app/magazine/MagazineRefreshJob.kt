package app.magazine

import com.renmetix.androidcore.content.magazine.MagazineViewModel
import app.article.model.FilteredChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MagazineViewModel.refreshMagazine() {
    // Failures while refreshing are ignored.
    runCatching {
        // Filtered channels sync only their inbox messages; every other channel triggers a full
        // content sync.
        if (parent.channel is FilteredChannel) {
            val coreApplicationModel = parent.getCoreModel()
            val channel = parent.channel
            withContext(Dispatchers.IO) {
                coreApplicationModel.syncInboxMessages(channel)
            }
        } else {
            val coreApplicationModel = parent.getCoreModel()
            coreApplicationModel.syncContent()
        }
        // Profiles are synced only when some ids have been seen; the first collection is looked up
        // once and cached.
        if (seenIds.isNotEmpty()) {
            if (profileCollection == null) {
                profileCollection = parent.getDatabase().profileCollectionDao().getFirstCollection()
            }
            // Throws if no collection exists, but runCatching swallows it along with any other
            // failure.
            parent.getAppComponent().services.clients.profilesClient.syncProfiles(seenIds, profileCollection ?: throw UninitializedPropertyAccessException("lateinit property profileCollection has not been initialized"))
        }
    }
}
