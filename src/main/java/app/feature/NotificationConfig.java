/*
 * Answers questions about notification channels: the newNotificationsMaxAge value, which channel
 * ids are configured, and for each channel whether the user may toggle it and whether it starts
 * on. Channel data is looked up in rawConfig under new_article, then channels, keyed by the
 * channel id as a string. It is not read from the map passed to ConfigBase. Until rawConfig is
 * set, the channel queries return only their defaults.
 */
package app.feature;

import app.base.ConfigBase;
import kotlin.jvm.internal.Intrinsics;

import app.article.BasicChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;

public final class NotificationConfig extends ConfigBase {

    /**
     * Kept separate from the ConfigBase map. It is public and mutable, and the constructor leaves
     * it null, in which case every channel lookup finds no channels.
     */
    public Map<String, ? extends Object> rawConfig;

    /**
     * Reads from the ConfigBase map, not from rawConfig, and returns 2 when the key is missing or
     * not an int.
     */
    public final int getNewNotificationsMaxAge() {
        Integer num = RawJsonKt.getJsonValue((Map) config, "newNotificationsMaxAge").asInt();
        return num == null ? 2 : num;
    }

    /**
     * Defaults to true, so a channel is configurable unless its entry sets userConfigurable to
     * false. For a channel with id 7, the entry read is channels["7"].
     */
    public final boolean isUserConfigurable(BasicChannel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Map<String, Object> channels = getChannelsConfig();
        boolean configurable = true;
        if (channels != null) {
            Map channel1 = RawJsonKt.getJsonValue(channels, String.valueOf(channel.getId())).
                    asType(Map.class, true);
            if (channel1 != null) {
                Boolean bool = RawJsonKt.getJsonValue(channel1, "userConfigurable").asBoolean();
                if (bool != null) {
                    configurable = bool;
                }
            }
        }
        return configurable;
    }

    /**
     * Defaults to false, the opposite of isUserConfigurable, so only an explicit defaultValue of
     * true turns a channel on. A channel with no entry, or no channels map at all, starts off.
     */
    public final boolean isChannelEnabledByDefault(BasicChannel channel) {
        Map<String, Object> channels = getChannelsConfig();
        boolean enabled = false;
        if (channels != null) {
            Map channel1 = RawJsonKt.getJsonValue(channels, String.valueOf(channel.getId())).
                    asType(Map.class, true);
            if (channel1 != null) {
                Boolean defVal = RawJsonKt.getJsonValue(
                        channel1, "defaultValue").asBoolean();
                if (defVal != null) {
                    enabled = defVal;
                }
            }
        }

        return enabled;
    }

    /**
     * Walks rawConfig, then new_article, then channels. A null at any step makes the result null.
     */
    public final Map<String, Object> getChannelsConfig() {
        Map<String, ? extends Object> raw = rawConfig;
        Map newArticle;
        if (raw == null) {
            newArticle = null;
        } else {
            newArticle = RawJsonKt.getJsonValue(raw, "new_article").asType(Map.class, false);
        }
        return newArticle != null ? RawJsonKt.getJsonValue(newArticle, "channels").
                asType(Map.class, true) : null;
    }

    /**
     * Returns the keys of the channels map in its iteration order. These are the ids as strings,
     * as they are used for lookup.
     */
    public final List<String> getChannelIds() {
        Map<String, Object> channels = getChannelsConfig();
        List ids;
        if (channels == null) {
            ids = null;
        } else {
            ArrayList keys = new ArrayList<>(channels.size());
            for (Map.Entry<String, Object> entry : channels.entrySet()) {
                keys.add(entry.getKey());
            }
            ids = keys;
        }
        // Never returns null; a missing channels map gives an empty list.
        return ids == null ? kotlin.collections.CollectionsKt.<String>emptyList() : ids;
    }

    /**
     * Reports inactive whatever the configuration holds.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    public NotificationConfig(Map<String, ? extends Object> config) {
        super(config);

    }
}
