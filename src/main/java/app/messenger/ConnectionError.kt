/*
 * Reopens the socket connection, discarding any exception the attempt throws.
 */
package app.messenger

import kotlinx.coroutines.coroutineScope

suspend fun MessengerClient.connectionError() {

    coroutineScope {
        runCatching { openSocketConnection() }
    }
}
