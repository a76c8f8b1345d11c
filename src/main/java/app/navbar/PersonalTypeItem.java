/*
 * Nav bar style for a conversation that records once, at construction, whether the conversation's
 * type is PERSONAL, storing the result in the personal field.
 */
package app.navbar;

import app.article.ConversationType;
import app.context.ConversationContext;

public final class PersonalTypeItem extends DefaultNavBarStyle {

    public final boolean personal;

    public PersonalTypeItem(ConversationContext conversationContext) {
        super(conversationContext);
        personal = conversationContext.conversation.getType() == ConversationType.PERSONAL;
    }
}
