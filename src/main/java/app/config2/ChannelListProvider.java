/*
 * Builds the channel selector list by joining the "channel" array from the config's sections with
 * the "channel" array from its default selectors, then wraps each node in a ChannelSelectorConfig.
 * A null from either source becomes an empty list, so the result is never null.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import json.RawJsonKt;

public final class ChannelListProvider extends Lambda implements Function0 {
    public final AppConfig config;

    public ChannelListProvider(AppConfig config){
        super(0);
        this.config = config;

    }

    @Override
    public final List invoke() {
        Map sectionMap = (Map) this.config.getSections();
        List sections = sectionMap == null ? null : RawJsonKt.getJsonValue(sectionMap, "channel").asType(List.class, true);
        if (sections == null) {
            sections = EmptyList.INSTANCE;
        }

        List defaults = RawJsonKt.getJsonValue(this.config.selectors, "channel").asType(List.class, true);
        if (defaults == null) {
            defaults = EmptyList.INSTANCE;
        }

        // Order is kept: section channels come before defaults, so [a] plus [b, c] gives configs
        // for a, b, c.
        List list = CollectionsKt.plus(sections, defaults);
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        for (Map node : (List<Map>) list) {
            result.add(new ChannelSelectorConfig(node));
        }

        return result;
    }
}
