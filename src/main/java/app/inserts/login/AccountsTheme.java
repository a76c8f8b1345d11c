/*
 * A card style fixed to the accounts icon that reports 29 columns. Its default aliases map the
 * title and body text colors to the light text color, and the text background color to the theme
 * color.
 */
package app.inserts.login;

import java.util.Map;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AccountsTheme extends CardStyle {
    public final int rowCount;
    public final IconType icon;

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Three alias pairs, each keyed by the first attribute and mapped to the second, so two
        // text-color attributes share LIGHT_TEXT_COLOR.
        return MapsKt.mapOf(new Pair<>(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair<>(StyleAttribute.BODY_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair<>(StyleAttribute.TEXT_BACKGROUND_COLOR, StyleAttribute.THEME_COLOR));
    }

    public AccountsTheme(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.icon = IconType.ACCOUNTS;
        this.rowCount = 29;
    }

    @Override
    public int getColumnCount() {
        // Returns rowCount, which the constructor always sets to 29, so every instance reports 29
        // columns.
        return this.rowCount;
    }
}
