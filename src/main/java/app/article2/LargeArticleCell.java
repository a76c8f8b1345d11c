/*
 * Cell variant built directly on ArticleCellBase, so it has none of the toolbar lists. It uses 21
 * columns, a base value of 16, and its own default font sizes.
 */
package app.article2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.context.ScreenContext;

import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

public class LargeArticleCell extends ArticleCellBase {
    public final int largeColumnCount;
    public final int largeBaseVariant;

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Title text defaults to size 16, and meta and body text each default to 14.
        return MapsKt.mapOf(new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(16.0f)), new Pair<>(StyleAttribute.META_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(14.0f)));
    }

    public LargeArticleCell(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        // The theme argument is forwarded to the superclass.
        super(context, properties, theme);
        this.largeColumnCount = 21;
        this.largeBaseVariant = 16;
    }

    @Override
    public int getColumnCount() {
        return this.largeColumnCount;
    }

    @Override
    public int getBaseVar() {
        return this.largeBaseVariant;
    }
}
