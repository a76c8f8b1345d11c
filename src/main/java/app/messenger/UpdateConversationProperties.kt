/*
 * Sends new properties for a conversation to the messenger service. When the service answers, it
 * builds a local copy carrying the returned mdate and the properties serialized as JSON.
 */
package app.messenger

import app.article.Conversation2
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import json.moshi

suspend fun MessengerClient.updateConversationProperties(
    conversation: Conversation2,
    properties: ConversationProperties
) : Unit? {
    // A null reply from the service makes the whole call return null.
    val conversationUpdated = getMessengerService().updateConversation(conversation.id, properties) ?: return null

    val mDate = conversationUpdated.mdate
    val propertiesJson = moshi.adapter(ConversationProperties::class.java).toJson(properties)

    database.conversationDao().deleteConversation(
        conversation.copy(
            mdate = mDate ?: conversation.mdate,
            properties = propertiesJson
        )
    )
    return Unit
}
