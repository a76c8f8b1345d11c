package agenda

/**
 * Failures during refresh are swallowed so the caller is never interrupted by an exception.
 */
suspend fun refreshAgenda(model: AgendaItemsListViewModel) {
    runCatching {
        model.host.imageLoader.refreshAll()
    }
}
