/*
 * Card style for the comment edit control: it marks itself with the EDIT icon type, returns fixed
 * column and base values, and declares two default color aliases.
 */
package comments;

import app.context.ScreenContext;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.Theme;

public final class EditCommentItem extends CardStyle {
    public final IconType mode = IconType.EDIT;
    public final int columnCount;
    public final int styleVariant;

    public EditCommentItem(ScreenContext context, Map<String, ? extends Object> styleSpec, Theme theme) {
        super(context, styleSpec, theme);
        Intrinsics.checkNotNullParameter(context, "context");
        // Constant values reported by getColumnCount and getBaseVar; styleSpec and theme do not
        // affect them.
        columnCount = 31;
        styleVariant = 30;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getBaseVar() {
        return styleVariant;
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // An immutable map that pairs meta text color with theme color and text color with comment
        // bubble background color.
        return MapsKt.mapOf(
                new Pair<>(StyleAttribute.META_TEXT_COLOR, StyleAttribute.THEME_COLOR),
                new Pair<>(StyleAttribute.TEXT_COLOR, StyleAttribute.COMMENT_BUBBLE_BACKGROUND_COLOR)
        );
    }
}
