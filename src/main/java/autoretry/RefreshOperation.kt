package autoretry

import java.io.IOException
import kotlinx.coroutines.withTimeout

suspend fun TokenRefresher.refresh(): Boolean = try {
    withTimeout(45000L) {
        val state = tokenState
        // Only the first caller starts a refresh; later callers wait for the same one.
        if (state.refreshInProgress.compareAndSet(false, true)) {
            state.refreshOp = state.startRefresh(state.scope)
        }
        val operation = state.refreshOp
        operation.join()
        operation.await()
    }
} catch (e: Throwable) {
    // On timeout or any failure the shared operation is cancelled and the flag cleared, so the
    // next caller starts a fresh refresh.
    tokenState.refreshOp.cancel(null)
    tokenState.refreshInProgress.set(false)
    throw IOException(e)
}
