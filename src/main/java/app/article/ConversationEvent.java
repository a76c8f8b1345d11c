/*
 * Conversation membership and profile events, each carrying its hyphenated string in value. The
 * name and image change events use "edit" strings that differ from their constant names.
 */
package app.article;

public enum ConversationEvent {
    MEMBER_ADDED("member-added"),
    MEMBER_REMOVED("member-removed"),
    CONVERSATION_NAME_CHANGE("conversation-name-edit"),
    CONVERSATION_IMAGE_CHANGE("conversation-image-edit"),
    EXTERNAL_SYSTEM_PERSONAL_CONVERSATION_MESSAGE("external-system-personal-conversation-message");

    public final String value;

    ConversationEvent(String value) {
        this.value = value;
    }
}
