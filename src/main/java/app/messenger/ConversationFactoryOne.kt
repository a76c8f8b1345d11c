/*
 * Each call creates a new SocketErrorListener from the held client and state.
 */
package app.messenger

class ConversationFactoryOne(
    private val client: MessengerClient,
    private val state: MessengerClient.SocketListeners
) : () -> Any {
    override fun invoke(): Any {
        return SocketErrorListener(client, state)
    }
}
