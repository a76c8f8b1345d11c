/*
 * Base for built-in channels: each subclass passes a ChannelType, whose key becomes channelKey,
 * and builds its own ChannelJson.
 */
package app.article.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

public abstract class ChannelDefinition {
    public final String channelKey;
    public final boolean enabled;

    public ChannelDefinition(final ChannelType type) {
        this.channelKey = type.key;
        // The field is final, so every definition stays enabled.
        this.enabled = true;
    }

    public abstract ChannelJson toChannel();
}
