package app.net

import kotlin.coroutines.cancellation.CancellationException

/**
 * Every failure from the block but cancellation reaches the caller wrapped in
 * WrappedException rather than as its own type.
 */
suspend fun <T> rethrow(block: suspend () -> T): T {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw WrappedException(e)
    }
}
