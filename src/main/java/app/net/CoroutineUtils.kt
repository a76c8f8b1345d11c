package app.net

/**
 * Every failure from the block, cancellation included, reaches the caller wrapped in
 * WrappedException rather than as its own type.
 */
suspend fun <T> rethrow(block: suspend () -> T): T {
    return try {
        block()
    } catch (e: Throwable) {
        throw WrappedException(e)
    }
}
