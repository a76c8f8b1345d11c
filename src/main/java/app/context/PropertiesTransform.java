/*
 * Maps a conversation to its properties map, parsed from the conversation's JSON string with the
 * owning ConversationContext's parser, for use as a LiveData transformation.
 */
package app.context;

import androidx.arch.core.util.Function;

import app.article.Conversation2;

import java.util.Map;

public final class PropertiesTransform implements Function<Conversation2, Map<String, Object>> {

    public final ConversationContext owner;

    public PropertiesTransform(ConversationContext owner) {
        this.owner = owner;
    }

    @Override
    public final Map<String, Object> apply(Conversation2 input) {
        Map result;

        Conversation2 conversation = input;
        result = null;

        // A null conversation or a null properties string gives a null map, not an empty one.
        if (conversation != null) {
            String properties = conversation.getProperties();
            if (properties != null) {
                try {
                    result = (Map) owner.getJsonParser().fromJson(properties);
                } catch (java.io.IOException e) {
                    // apply cannot throw checked exceptions, so a parse IOException is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }
}
