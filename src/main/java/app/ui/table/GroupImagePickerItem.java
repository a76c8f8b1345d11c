/*
 * App row for picking a group image, with a fixed camera icon and its own picker layout; its
 * selection state comes from the ImageSource in BaseAppItem.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.style.IconType;
import app.table.Keyed;
import app.table.TableController;

import kotlin.jvm.internal.Intrinsics;

public final class GroupImagePickerItem extends BaseAppItem {

    public final IconType icon;
    public final int layoutRes;

    public GroupImagePickerItem(final Keyed key, final TableController table) {
        super(key, table);
        this.icon = IconType.CAMERA;
        Intrinsics.checkNotNullParameter(table, "table");
        this.layoutRes = R.layout.table_group_image_picker;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }
}
