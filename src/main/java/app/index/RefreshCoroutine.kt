package app.index

/**
 * The runCatching result is discarded, so a failed reload leaves the current list as it is.
 */
internal suspend fun IndexViewModel.refreshIndex() {
    // Failures while reloading are ignored.
    runCatching {
        source.applicationModel.initiateFullRefresh()
    }
}
