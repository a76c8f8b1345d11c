/*
 * Writes message changes through the client's message DAO: it inserts new rows, upserts changed
 * ones, then, if requested, deletes existing rows that the response lacks.
 */
package app.messenger

import app.article.Message2
import com.renmetix.androidcore.engine.messenger.json.Message

suspend fun storeConversationMessages(
    client: MessengerClient,
    inserted: List<Message2>,
    updated: List<Message2>,
    removeUnmatched: Boolean,
    existing: List<Message2>,
    response: List<Message>
) {

    if (inserted.isNotEmpty()) {
        client.database.messageDao().insertProfiles(inserted)
    }

    if (updated.isNotEmpty()) {
        client.database.messageDao().upsertProfiles(updated)
    }

    if (removeUnmatched) {

        // A row is deleted only when its workUUID is null and no response message has its id.
        val remove: List<Message2> = existing.filter {
            it.workUUID == null &&
            response.none { r -> r.id == it.id }
        }

        if (remove.isNotEmpty()) {
            client.database.messageDao().deleteProfiles(remove)
        }
    }
}
