/*
 * Article cell with four configurable toolbars: byline left and right, and bottom bar left and
 * right, each read from a style attribute as a list of ArticleToolbarAction codes.
 * parseToolbarItems does the reading and returns null when the attribute is unset, and each getter
 * replaces that null with its own default actions. The ordinal-based helpers choose case flags and
 * text styles for three of the actions.
 */
package app.article2;

import kotlin.collections.MapsKt;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.context.ScreenContext;

import app.style.StyleAttribute;
import app.style.TextStyle;
import app.style.Theme;

public class ToolbarArticleCell extends ArticleCellBase {
    /**
     * The four ArticlePart labels, in the order byline, media, title, body.
     */
    public final List<String> metaFields = CollectionsKt.listOf(new String[]{"byline", "media", "title", "body"});

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair<>(StyleAttribute.TOOL_BAR_ICON_COLOR, StyleAttribute.TEXT_COLOR));
    }

    /**
     * With no BYLINE_RIGHT_ITEMS setting, this shows AUTHOR when SHOW_LARGE_DATE is true and DATE
     * when it is false or unset; an explicit empty list stays empty.
     */
    public List<ArticleToolbarAction> getBylineRightItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BYLINE_RIGHT_ITEMS);
        if (items == null) {
            Boolean showLargeDate = resolveBoolean(StyleAttribute.SHOW_LARGE_DATE);
            items = CollectionsKt.listOf((showLargeDate == null ? false : showLargeDate.booleanValue())
                    ? ArticleToolbarAction.AUTHOR
                    : ArticleToolbarAction.DATE);
        }
        return items;
    }

    /**
     * Returns null only when the attribute is unset in both passes, so an explicit empty list
     * turns a toolbar off instead of falling back to defaults. Each code is matched to the first
     * action with an equal code; unknown codes are dropped and repeats are kept. If reading the
     * entries as strings throws, the attribute is reread as maps with a "type" key, and failures
     * in that second pass reach the caller.
     */
    public final List<ArticleToolbarAction> parseToolbarItems(StyleAttribute key) {
        ArrayList items = null;
        try {
            Iterable codes = resolveStringList(key);
            if (codes != null) {
                ArrayList result = new ArrayList<>();
                for (String code : (Iterable<String>) codes) {
                    ArticleToolbarAction action = null;
                    for (ArticleToolbarAction candidate : ArticleToolbarAction.values()) {
                        if (Intrinsics.areEqual(candidate.code, code)) {
                            action = candidate;
                            break;
                        }
                    }
                    if (action != null) {
                        result.add(action);
                    }
                }
                items = result;
            }
        } catch (Throwable e) {
            // Fallback: read the entries as maps with a "type" key.
            Iterable entries = resolveProperty(key).asType(List.class, true);
            if (entries != null) {
                items = new ArrayList<>();
                for (Map entry : (Iterable<Map>) entries) {
                    String type = RawJsonKt.getJsonValue(entry, "type").asType(String.class, true);
                    ArticleToolbarAction action = null;
                    if (type != null) {
                        for (ArticleToolbarAction candidate : ArticleToolbarAction.values()) {
                            if (Intrinsics.areEqual(candidate.code, type)) {
                                action = candidate;
                                break;
                            }
                        }
                    }
                    if (action != null) {
                        items.add(action);
                    }
                }
            }
        }
        return items;
    }

    public ToolbarArticleCell(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        super(context, properties, theme);
    }

    /**
     * Like the other toolbar getters, this keeps any parsed list, empty or not, and uses its fixed
     * default only when the attribute is unset: SOURCE here, COMMENTS and LIKE on the bottom left,
     * SHARE and BOOKMARK on the bottom right.
     */
    public List<ArticleToolbarAction> getBylineLeftItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BYLINE_LEFT_ITEMS);
        return items == null ? CollectionsKt.listOf(ArticleToolbarAction.SOURCE) : items;
    }

    public List<ArticleToolbarAction> getBottomBarLeftItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BOTTOM_BAR_LEFT_ITEMS);
        return items == null
                ? CollectionsKt.listOf(new ArticleToolbarAction[]{ArticleToolbarAction.COMMENTS, ArticleToolbarAction.LIKE})
                : items;
    }

    public List<ArticleToolbarAction> getBottomBarRightItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BOTTOM_BAR_RIGHT_ITEMS);
        return items == null
                ? CollectionsKt.listOf(new ArticleToolbarAction[]{ArticleToolbarAction.SHARE, ArticleToolbarAction.BOOKMARK})
                : items;
    }

    /**
     * Only ordinals 5, 6 and 7 have case flags, read from the author, source and date lower-case
     * attributes in that order; any other action, or an unset flag, gives false. For example, an
     * action at ordinal 6 returns LOWER_CASE_SOURCE when that attribute is set.
     */
    public final boolean isLowerCaseEnabled(ArticleToolbarAction toolBarItemType) {
        int ordinal = toolBarItemType.ordinal();
        Boolean enabled;
        if (ordinal == 5) {
            enabled = resolveBoolean(StyleAttribute.LOWER_CASE_AUTHOR);
        } else if (ordinal == 6) {
            enabled = resolveBoolean(StyleAttribute.LOWER_CASE_SOURCE);
        } else if (ordinal == 7) {
            enabled = resolveBoolean(StyleAttribute.LOWER_CASE_DATE);
        } else {
            enabled = Boolean.FALSE;
        }
        return enabled == null ? false : enabled.booleanValue();
    }

    /**
     * Uses the same ordinals as the case helpers: 5 gives the author style, 6 the source style and
     * 7 the date style. Every other action gets null, so callers must handle a missing style.
     */
    public final TextStyle getToolbarItemIcon(ArticleToolbarAction toolBarItemType) {
        switch (toolBarItemType.ordinal()) {
            case 5:
                return createAuthorStyle();
            case 6:
                return createSourceStyle();
            case 7:
                return createDateStyle();
            default:
                return null;
        }
    }

    /**
     * Works like isLowerCaseEnabled but reads the upper-case attributes; nothing here stops both
     * flags from being true for the same action.
     */
    public final boolean isUpperCaseEnabled(ArticleToolbarAction toolBarItemType) {
        int ordinal = toolBarItemType.ordinal();
        Boolean enabled;
        if (ordinal == 5) {
            enabled = resolveBoolean(StyleAttribute.UPPER_CASE_AUTHOR);
        } else if (ordinal == 6) {
            enabled = resolveBoolean(StyleAttribute.UPPER_CASE_SOURCE);
        } else if (ordinal == 7) {
            enabled = resolveBoolean(StyleAttribute.UPPER_CASE_DATE);
        } else {
            enabled = Boolean.FALSE;
        }
        return enabled == null ? false : enabled.booleanValue();
    }
}
