/*
 * Computes one metadata row from an article's agenda context. The constructor chooses the icon and
 * the text once, based on kind, and getType and getValue just return the stored values.
 */
package app.article3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.context.AgendaItemContext;
import app.context.ArticleContext;
import app.style.IconType;

public final class MetaFieldItem extends MetaField {
    public final int kind;
    public final IconType fieldType;
    public final String value;

    public MetaFieldItem(ArticleContext articleContext, int kind) {
        super(articleContext);
        this.kind = kind;
        AgendaItemContext article = this.article;
        // Kind 1 gives the date text, 2 the location and 3 the start date. Any other value,
        // including the 0 that getMetaFields passes, gives the end date.
        if (kind == 1) {
            this.fieldType = IconType.CALENDAR;
            this.value = article.getDateText(true);
        } else if (kind == 2) {
            this.fieldType = IconType.LOCATION;
            this.value = article.getLocationText();
        } else if (kind == 3) {
            this.fieldType = IconType.CALENDAR_START;
            String formatted = null;
            Date date = article.getStartDate();
            if (date != null) {
                // Style 2 is DateFormat.MEDIUM. The locale comes from the app's language setting
                // and the time zone from the event, so the date prints in the event's zone. A null
                // start date leaves the value null.
                DateFormat dateInstance = SimpleDateFormat.getDateInstance(2, new java.util.Locale(article.getAppConfig().getLanguage()));
                dateInstance.setTimeZone(article.getEventTimeZone());
                formatted = dateInstance.format(date);
            }
            this.value = formatted;
        } else {
            this.fieldType = IconType.CALENDAR_END;
            String formatted = null;
            Date date = article.getEndDate();
            if (date != null) {
                // Formatted the same way as the start date; a null end date leaves the value null.
                DateFormat dateInstance = SimpleDateFormat.getDateInstance(2, new java.util.Locale(article.getAppConfig().getLanguage()));
                dateInstance.setTimeZone(article.getEventTimeZone());
                formatted = dateInstance.format(date);
            }
            this.value = formatted;
        }
    }

    @Override
    public IconType getType() {
        return this.fieldType;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
