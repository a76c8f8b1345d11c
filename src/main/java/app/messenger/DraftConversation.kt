/*
 * Finds the personal conversation the given contact belongs to, or prepares a draft one. Existing
 * personal conversations are scanned for a member collection that links the contact. If none
 * matches, a member collection holding only the contact is inserted. A conversation object
 * pointing at that collection is then returned.
 */
package app.messenger

import app.article.ContactProfile
import app.article.Conversation2
import app.article.ConversationType
import app.article.FeedSection
import app.article.ProfileCollection
import app.channel.CollectionProfiles

suspend fun MessengerClient.getOrCreateDraftConversationWith(user:ContactProfile): Conversation2 {


    // Check if one valid conversation already exists
    val conversations = database.conversationDao().getConversationsByType("personal")

    // Null means no personal conversation links this contact yet.
    var existingConversation: Conversation2? = null

    for (c in conversations) {
        // The first match in DAO order wins; other members of that collection are not checked.
        if (database.profileDao().isContactLinked(user.uid,c.profileCollectionId)) {
            existingConversation = c
            break
        }
    }
    if (existingConversation!=null) return existingConversation

    // The id returned by the insert keys both the membership row and the draft.
    val collectionOfMembersId = database.profileCollectionDao().insertCollection(
        ProfileCollection(
            type = FeedSection.CONVERSATION_MEMBERS
        )
    )

    database.collectionProfilesDao().insertAll(
        listOf(
            CollectionProfiles(
                collectionOfMembersId,
                user.uid,
            )
        )
    )
    // Create a new draft conversation without mdate
    return  Conversation2(
        id = "draft_conversation",
        type = ConversationType.PERSONAL,
        profileCollectionId = collectionOfMembersId,
        auto = false,
    )

}
