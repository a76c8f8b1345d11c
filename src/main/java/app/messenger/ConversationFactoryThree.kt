/*
 * Each call returns a new SocketEventListener for the client, passing 1.
 */
package app.messenger

class ConversationFactoryThree(
    private val client: MessengerClient
) : () -> Any {
    override fun invoke(): Any {
        return SocketEventListener(client, 1)
    }
}
