/*
 * Toolbar cell variant with a byline area. It sets 23 columns and a base value of 16, adds its own
 * default font sizes and aliases, and provides an avatar image that a style attribute can
 * override. Unlike its parent, it returns empty byline lists rather than default actions when the
 * byline attributes are unset.
 */
package app.article2;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import app.context.ScreenContext;

import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

public class BylineArticleCell extends ToolbarArticleCell {
    public final int bylineBaseVariant;
    public final int bylineColumnCount;

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair<>(StyleAttribute.AUTHOR_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.DATE_FONT, TextScale.Companion.create(12.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Replaces the parent's alias map instead of adding to it, which is why the toolbar icon
        // colour alias appears again here next to the author font and author text colour aliases.
        return MapsKt.mapOf(new Pair<>(StyleAttribute.TOOL_BAR_ICON_COLOR, StyleAttribute.TEXT_COLOR), new Pair<>(StyleAttribute.AUTHOR_FONT, StyleAttribute.TITLE_FONT), new Pair<>(StyleAttribute.AUTHOR_TEXT_COLOR, StyleAttribute.THEME_COLOR));
    }

    /**
     * Starts from the built-in "avatar_fallback" resource. Only when AVATAR_FALL_BACK names an
     * image that resolveImage finds in the remote config does it return a copy built from that
     * image and the built-in resource; an unset name or a failed lookup returns the built-in
     * resource.
     */
    public final LocalImageResource getAvatarFallback() {
        LocalImageResource resolved = null;
        LocalImageResource fallback = new LocalImageResource("avatar_fallback", null, 2);
        String avatarName = resolveString(StyleAttribute.AVATAR_FALL_BACK);
        if (avatarName != null) {
            LocalImageResource asset = app.config2.AppConfigImagesKt.resolveImage(getRemoteConfig(), avatarName, null);
            if (asset != null) {
                resolved = LocalImageResource.copy$default(asset, null, fallback, 1);
            }
            if (resolved != null) {
                fallback = resolved;
            }
        }
        return fallback;
    }

    public BylineArticleCell(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        super(context, properties, theme);
        this.bylineBaseVariant = 16;
        this.bylineColumnCount = 23;
    }

    @Override
    public int getColumnCount() {
        return this.bylineColumnCount;
    }

    @Override
    public int getBaseVar() {
        return this.bylineBaseVariant;
    }

    /**
     * An unset attribute yields an empty list here, where ToolbarArticleCell would give SOURCE;
     * the right-hand getter below likewise drops the parent's AUTHOR or DATE default.
     */
    @Override
    public List<ArticleToolbarAction> getBylineLeftItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BYLINE_LEFT_ITEMS);
        return items == null ? (List) EmptyList.INSTANCE : items;
    }

    @Override
    public List<ArticleToolbarAction> getBylineRightItems() {
        List<ArticleToolbarAction> items = parseToolbarItems(StyleAttribute.BYLINE_RIGHT_ITEMS);
        return items == null ? (List) EmptyList.INSTANCE : items;
    }
}
