package autoretry

import java.io.IOException
import kotlinx.coroutines.withTimeout

suspend fun TokenRefresher.refresh(): Boolean = try {
    withTimeout(45000L) {
        val state = loginOperation
        // Only the first caller starts a refresh; later callers wait for the same one.
        if (state.running.compareAndSet(false, true)) {
            state.result = state.asOngoingAsync(state.producer)
        }
        val operation = state.result
        operation.join()
        operation.await()
    }
} catch (e: Throwable) {
    // On timeout or any failure the shared operation is cancelled and the flag cleared, so the
    // next caller starts a fresh refresh.
    loginOperation.result.cancel(null)
    loginOperation.running.set(false)
    throw IOException(e)
}
