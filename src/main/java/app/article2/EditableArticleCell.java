package app.article2;

import java.util.Map;

import app.context.ScreenContext;

import app.style.IconType;
import app.style.StyleAttribute;
import app.style.Theme;

/**
 * Adds edit and stop icons and an icon color to the byline cell.
 */
public final class EditableArticleCell extends BylineArticleCell {
    public final IconType editIcon = IconType.EDIT;
    public final IconType stopIcon = IconType.STOP;
    public final int iconColor;

    public EditableArticleCell(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        // The theme argument is forwarded, so ICON_COLOR resolves against the caller's theme passed
        // up.
        super(context, properties, theme);
        // Resolved once at construction, after super has set up the properties.
        this.iconColor = resolveColor(StyleAttribute.ICON_COLOR);
    }

    // A post's text is plain text whose links are made clickable; its caption (date and source)
    // is plain text.
    public boolean isTextHtml() {
        return false;
    }

    public boolean isTextLinkified() {
        return true;
    }

    public boolean isCaptionHtml() {
        return false;
    }

    public boolean isCaptionLinkified() {
        return false;
    }
}
