package agenda

import kotlinx.coroutines.CoroutineScope

/**
 * Failures during refresh are swallowed so the caller is never interrupted by an exception.
 */
suspend fun refreshAgenda(model: AgendaItemsListViewModel) {
    runCatching {
        model.host.applicationModel.initiateFullRefresh()
    }
}

/** The agenda's swipe-to-refresh job (PagedGridBinding2 launches it in the view model's scope). */
class RefreshAgendaCoroutine(private val model: AgendaItemsListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshAgenda(model)
}
