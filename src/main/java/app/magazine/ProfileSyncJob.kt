package app.magazine

/**
 * Unlike the refresh, this runs even with no seen ids, and failures propagate to the caller.
 */
internal suspend fun MagazineViewModel.syncProfiles() {
    if (profilesMainCollection == null) {
        val collectionDao = parent.getDatabase().profileCollectionDao()
        profilesMainCollection = collectionDao.getFirstCollection()
    }
    // Throws when the database holds no collection.
    parent.getAppComponent().services.clients.profilesClient.syncProfiles(seenIds, profilesMainCollection ?: throw UninitializedPropertyAccessException("lateinit property profilesMainCollection has not been initialized"))
}
