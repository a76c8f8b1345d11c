/*
 * Reads a form insert's raw data: its title, questions, completion flag and the config block that
 * controls submissions and placement. Placement is resolved per channel: findChannelPosition picks
 * the position entry for the current screen's channel, and both isSkippable and getIndex read that
 * entry. canSubmit combines the config's multiple-submission flag with the data's completion flag,
 * and subclasses supply the FormType.
 */
package app.survey.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.article.BasicChannel;

import app.insert.IdentifiedInsert;

import json.RawJsonKt;

import kotlin.jvm.internal.Intrinsics;

import app.context.ChannelContext;
import app.context.ScreenContext;

public abstract class FormModel extends IdentifiedInsert {
    public abstract FormType getType();

    public FormModel(String str, Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(str, map, screenContext);
    }

    @Override
    public boolean isSkippable() {
        ScreenContext screenContext = this.context;
        // Screens without a channel context give a null channel, and String.valueOf then turns the
        // missing id into the text "null" for the comparison.
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        BasicChannel channel = channelContext != null ? channelContext.channel : null;
        String valueOf = String.valueOf(channel != null ? channel.getId() : null);
        Map<String, Object> findChannelPosition = findChannelPosition();
        String str = findChannelPosition != null ? RawJsonKt.getJsonValue(findChannelPosition, "channel").asType(String.class, false) : null;
        if (str == null) {
            return false;
        }
        // True when the chosen position names this channel or the wildcard "*"; a position without
        // a channel key gives false.
        if (Intrinsics.areEqual((Object) valueOf, (Object) str) || Intrinsics.areEqual((Object) str, (Object) "*")) {
            return true;
        }
        return false;
    }

    @Override
    public Integer getIndex() {
        Integer num;
        Map<String, Object> findChannelPosition = findChannelPosition();
        // A missing position or a non-numeric index leaves num null, and the method then returns
        // null.
        if (findChannelPosition == null || (num = RawJsonKt.getJsonValue(findChannelPosition, "index").asInt()) == null) {
            num = null;
        }
        // Config indexes count from 1: index 3 becomes 2, while 0 or a negative index is clamped
        // to 0.
        Integer num2 = num != null ? Integer.valueOf(num.intValue() - 1) : null;
        if (num2 == null) {
            return null;
        }
        if (num2.intValue() < 0) {
            num2 = 0;
        }
        return num2;
    }

    @Override
    public String getTitle() {
        return RawJsonKt.getJsonValue(data, "title").asType(String.class, false);
    }

    public final Map<String, Object> getConfig() {
        // Re-read from data on every call; a value that is not a map gives null, which callers
        // check before reading flags.
        return RawJsonKt.getJsonValue(data, "config").asType(Map.class, false);
    }

    public final boolean allowsMultipleSubmissions() {
        Map<String, Object> config = getConfig();
        if (config != null) {
            return Intrinsics.areEqual((Object) RawJsonKt.getJsonValue(config, "allowMultipleSubmissions").asType(Boolean.class, false), (Object) Boolean.TRUE);
        }
        return false;
    }

    // Returns the position entry matching the current channel (or "*"), or the single "position" entry when no list exists.
    public final Map<String, Object> findChannelPosition() {
        Map<String, Object> map;
        ScreenContext screenContext = this.context;
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        BasicChannel channel = channelContext != null ? channelContext.channel : null;
        String valueOf = String.valueOf(channel != null ? channel.getId() : null);
        Map<String, Object> config = getConfig();
        // When positions is absent or not a list, the single position map is returned as is, with
        // no channel check.
        Iterable list = config != null ? RawJsonKt.getJsonValue(config, "positions").asType(List.class, true) : null;
        if (list == null) {
            Map<String, Object> config2 = getConfig();
            if (config2 != null) {
                return RawJsonKt.getJsonValue(config2, "position").asType(Map.class, false);
            }
            return null;
        }
        // Scans in list order and stops at the first entry whose channel equals this channel's id
        // or is "*", so a wildcard placed before a specific entry wins. Entries without a channel
        // are skipped, and no match returns null.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                map = null;
                break;
            }
            map = (Map) it.next();
            String str = RawJsonKt.getJsonValue(map, "channel").asType(String.class, false);
            if (str != null) {
                if (!Intrinsics.areEqual((Object) valueOf, (Object) str)) {
                    if (Intrinsics.areEqual((Object) str, (Object) "*")) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return map;
    }

    public final boolean canSubmit() {
        // Example: with allowMultipleSubmissions true a completed form can submit again; with it
        // false, only a form whose alreadyCompleted is not true can submit.
        return allowsMultipleSubmissions() || !isAlreadyCompleted();
    }

    public final List<Map<String, Object>> getQuestions() {
        return RawJsonKt.getJsonValue(data, "questions").asType(List.class, true);
    }

    public final boolean isAlreadyCompleted() {
        // A missing or non-boolean alreadyCompleted counts as not completed.
        Boolean bool = RawJsonKt.getJsonValue(data, "alreadyCompleted").asType(Boolean.class, false);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }
}
