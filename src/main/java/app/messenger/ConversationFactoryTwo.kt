/*
 * Each call returns a new SocketEventListener for the client, passing 0.
 */
package app.messenger

class ConversationFactoryTwo(
    private val receptionName: MessengerClient
) : () -> Any {
    override fun invoke(): Any {
        return SocketEventListener(receptionName, 0)
    }
}
