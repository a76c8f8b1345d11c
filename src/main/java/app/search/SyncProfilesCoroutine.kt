/*
 * Loads and caches the main profile collection on first use, then has the profiles client sync the
 * active tags against it.
 */
package app.search

suspend fun SearchViewModel.syncProfilesCoroutine() {
  if (profilesMainCollection == null) {
    profilesMainCollection = host.database.profileCollectionDao().getCollection()
  }
  host.rootContext.source.app.profilesClient.syncProfiles(
    activeTags,
    profilesMainCollection
      ?: throw UninitializedPropertyAccessException("lateinit property profilesMainCollection has not been initialized")
  )
}
