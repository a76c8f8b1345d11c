/*
 * Builds an ad insert from a raw JSON map and a screen context, and exposes what the list needs to
 * place and show it. The constructor reads only the id eagerly. The portrait and landscape
 * creatives, the image URL, the targeting map and the values derived from it are lazy and computed
 * on first access. Placement depends on targeting: getIndex returns the page index and isSkippable
 * returns the channel match, and both read the map through targetingOf. createItem wraps this
 * config in an AdInsertCell, which picks the presenter by ad type.
 */
package app.ads;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

import app.article.BasicChannel;

import kotlin.LazyKt;

import java.util.List;
import java.util.Map;

import app.insert.IdentifiedInsert;
import app.insert.InsertType;

import json.RawJsonKt;

import app.net.NetworkUtilsKt;

import okhttp3.HttpUrl;

import kotlin.Lazy;

import app.ui.action.CellItem;

import app.context.ChannelContext;
import app.context.DataContext;
import app.context.ScreenContext;

public final class AdConfig extends IdentifiedInsert {
    public final InsertType adType;
    public final Integer id;
    public final boolean isPlugin;
    public final Lazy sizeCheck;
    public final Lazy portrait;
    public final Lazy landscape;
    public final Lazy imageUrl;
    public final Lazy targeting;
    public final Lazy inline;
    public final Lazy pageIndex;
    public final Lazy channelMatch;

    /**
     * Forces the lazy targeting value, so the first caller triggers the read; returns null when
     * the key is absent or reading it threw.
     */
    public static final Map targetingOf(AdConfig adConfig) {
        return (Map) adConfig.targeting.getValue();
    }

    @Override
    public CellItem createItem() {
        // Each call builds a new cell and a new data context around this config.
        return new AdInsertCell(this, new DataContext(this, this.context));
    }

    public AdConfig(Map<String, ? extends Object> map, ScreenContext screenContext, InsertType insertType) {
        super("ads", map, screenContext);
        this.adType = insertType;
        // The id arrives as a string and is parsed to an integer; a missing id gives null, while
        // text that is not a whole number makes Integer.parseInt throw NumberFormatException out
        // of the constructor.
        String str = RawJsonKt.getJsonValue(map, "id").asType(String.class, false);
        this.id = str == null ? null : Integer.valueOf(Integer.parseInt(str));
        // Only AD_PLUGIN counts as a plugin; AdInsertCell checks the same type when it chooses
        // AdPluginPresenter.
        this.isPlugin = insertType == InsertType.AD_PLUGIN;
        // The size is parsed but not kept; this value is always null.
        this.sizeCheck = LazyKt.lazy(() -> {
            List list = RawJsonKt.getJsonValue(map, "size").asType(List.class, true);
            if (list == null) {
                return null;
            }
            if ((!list.isEmpty()) && list.size() == 2) {
                new Size(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            return null;
        });
        this.portrait = LazyKt.lazy(() -> {
            // A missing portrait object gives null, and AdInfo.fromMap also returns null when the
            // object has no non-empty src.
            Map portraitMap = RawJsonKt.getJsonValue(map, "portrait").asType(Map.class, true);
            if (portraitMap == null) {
                return null;
            }
            return AdInfo.fromMap(portraitMap);
        });
        this.landscape = LazyKt.lazy(() -> {
            Map landscapeMap = RawJsonKt.getJsonValue(map, "landscape").asType(Map.class, true);
            if (landscapeMap == null) {
                return null;
            }
            return AdInfo.fromMap(landscapeMap);
        });
        this.imageUrl = LazyKt.lazy(() -> {
            // Resolves to the portrait's action parsed as an HTTP URL, or null when there is no
            // portrait, no action, or the text does not parse; the landscape creative is not
            // consulted.
            AdInfo info = getPortrait();
            HttpUrl url = null;
            String action = info == null ? null : info.action;
            HttpUrl parsedUrl = action == null ? null : NetworkUtilsKt.parseHttpUrl(action);
            if (parsedUrl == null) {
                AdInfo retryInfo = getPortrait();
                String retryAction = retryInfo == null ? null : retryInfo.action;
                if (retryAction != null) {
                    url = NetworkUtilsKt.parseHttpUrl(retryAction);
                }
                return url;
            }
            return parsedUrl;
        });
        this.targeting = LazyKt.lazy(() -> {
            Map targetingMap = null;
            // Any Throwable thrown while reading the key is swallowed and leaves the map null, so
            // inline, pageIndex and channelMatch all take their no-targeting results.
            try {
                targetingMap = RawJsonKt.getJsonValue(map, "targeting").asType(Map.class, true);
            } catch (Throwable ignored) {
            }
            return targetingMap;
        });
        this.inline = LazyKt.lazy(() -> {
            Map targetingOf = targetingOf(this);
            // True only when the targeting type equals "inline" exactly; with no targeting or no
            // type, null is compared to the string and the result is false.
            return Intrinsics.areEqual(targetingOf == null ? null : RawJsonKt.getJsonValue(targetingOf, "type").asType(String.class, true), "inline");
        });
        // "page" is 1-based; it becomes a non-negative 0-based index.
        this.pageIndex = LazyKt.lazy(() -> {
            Map targetingOf = targetingOf(this);
            Integer asInt = targetingOf == null ? null : RawJsonKt.getJsonValue(targetingOf, "page").asInt();
            if (asInt == null) {
                return null;
            }
            // Example: page 3 gives 2, page 1 gives 0, and page 0 or any negative page is clamped
            // to 0; with no targeting or no page the index is null.
            int intValue = asInt.intValue() - 1;
            Integer valueOf = Integer.valueOf(intValue);
            if (!(intValue >= 0)) {
                valueOf = 0;
            }
            return valueOf;
        });
        this.channelMatch = LazyKt.lazy(() -> {
            BasicChannel basicChannel;
            ScreenContext screen = screenContext;
            Long channelId = null;
            // A screen that is not a ChannelContext, or one without a channel, leaves channelId
            // null, and String.valueOf turns that into the text "null".
            ChannelContext channelContext = screen instanceof ChannelContext ? (ChannelContext) screen : null;
            if (channelContext != null && (basicChannel = channelContext.channel) != null) {
                channelId = basicChannel.getId();
            }
            String valueOf = String.valueOf(channelId);
            Map targetingOf = targetingOf(this);
            String channel = targetingOf == null ? null : RawJsonKt.getJsonValue(targetingOf, "channel").asType(String.class, false);
            // With no targeting or no channel key, the ad never matches.
            if (channel == null) {
                return false;
            }
            // Matches when the channel text equals the current channel id in decimal, for example
            // "42" against id 42, or when it is the wildcard "*".
            return Intrinsics.areEqual(valueOf, channel) || Intrinsics.areEqual(channel, "*");
        });
    }

    @Override
    public Integer getIndex() {
        // Null when targeting gives no page.
        return (Integer) this.pageIndex.getValue();
    }

    @Override
    public boolean isSkippable() {
        // True when the targeting channel matches the current screen's channel, as computed by
        // channelMatch.
        return ((Boolean) this.channelMatch.getValue()).booleanValue();
    }

    @Override
    public Integer getInsertId() {
        return this.id;
    }

    public final AdInfo getPortrait() {
        return (AdInfo) this.portrait.getValue();
    }
}
