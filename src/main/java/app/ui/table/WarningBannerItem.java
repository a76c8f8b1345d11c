package app.ui.table;

import com.ortec.ess7.R;

import app.style.IconType;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * A banner row with a title and icon; the key and map are not used.
 */
public final class WarningBannerItem extends TableRow {

    public final String title;
    public final IconType icon;
    public final int layoutRes;

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public WarningBannerItem(final Keyed key, final String title, final IconType icon, final TableController table, final Map map, final int position) {
        super((Keyed) null, table, null);
        IconType icon2 = icon;
        // The icon is WARNING when bit 4 of position is set; otherwise the given icon is used, and the
        // null check below throws if it is null.
        if ((position & 4) != 0) {
            icon2 = IconType.WARNING;
        }
        Intrinsics.checkNotNullParameter(icon2, "icon");
        this.title = title;
        this.icon = icon2;
        this.layoutRes = R.layout.table_warning_banner_item;
    }
}
