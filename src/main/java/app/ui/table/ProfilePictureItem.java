/*
 * Profile picture row that styles its text with the body font in the theme color and takes its
 * title from the translated image picker title string.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.i18n.UiStringKey;
import app.settings.EditUserProfileTable;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.Keyed;
import app.table.TableController;

public final class ProfilePictureItem extends BaseProfileItem {
    public final TextStyle bodyFont;
    public final String title;

    public final int layoutRes;

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public ProfilePictureItem(final String value, final Keyed profileContext, final TableController table, final boolean boo, final int position) {
        super(profileContext, table, boo);
        // The table is cast to EditUserProfileTable, so passing any other TableController throws
        // ClassCastException here.
        EditUserProfileTable tbl = (EditUserProfileTable) table;
        this.bodyFont = tbl.getStyle().createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.THEME_COLOR);
        this.title = this.table.context.getStrings().translate(UiStringKey.IMAGE_PICKER_TITLE);
        this.layoutRes = R.layout.wizard_table_profile_picture_item;
    }
}
