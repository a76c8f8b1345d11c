/*
 * Hands each incoming message straight to storeIncomingMessage, adding no other handling.
 */
package app.messenger

import com.renmetix.androidcore.engine.messenger.json.Message

suspend fun MessengerClient.onNewMessage(message: Message) {
    storeIncomingMessage(message)
}
