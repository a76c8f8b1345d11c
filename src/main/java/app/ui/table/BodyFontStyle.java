/*
 * Contextual bar model whose default font sizes map only the body font attribute, to a TextScale
 * created from 36.0F, so it supplies no default size for any other attribute.
 */
package app.ui.table;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.context.RootContext;
import app.navbar.ContextualBarModel;
import app.style.StyleAttribute;
import app.style.TextScale;

public final class BodyFontStyle extends ContextualBarModel {

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        final StyleAttribute attribute = StyleAttribute.BODY_FONT;
        final TextScale scale = TextScale.Companion.create(36.0F);
        return MapsKt.mapOf(new Pair<>(attribute, scale));
    }

    public BodyFontStyle(final RootContext context) {
        super(context);
        // This check runs only after the superclass constructor has already received the context.
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
