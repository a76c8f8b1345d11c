package app.context;

import androidx.arch.core.util.Function;

import app.article.Conversation2;

import java.util.Map;

public final class PropertiesTransform<I, O> implements Function {

    public final ConversationContext owner;

    public PropertiesTransform(ConversationContext owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object input) {
        Map result;

        Conversation2 conversation = (Conversation2) input;
        result = null;

        if (conversation != null) {
            String properties = conversation.getProperties();
            if (properties != null) {
                result = (Map) owner.getJsonParser().parse(properties);
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }
}
