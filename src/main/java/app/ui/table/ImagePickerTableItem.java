/*
 * Table row that shows one article image through an ImageSource. The ImageSource is built from the
 * embed, its path, the selectable flag, the contact configuration and the table's context and
 * style. The row's selected state is read from that ImageSource, so selection lives in the media
 * item rather than in the row. Rows count as the same item only by equality, and as the same
 * content only when identical.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.html2.DimensionedEmbed;

import app.feature.ContactHelper;

import kotlin.jvm.internal.Intrinsics;

import app.media.ImageSource;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class ImagePickerTableItem extends TableRow {
    public final int layoutId;
    public final ImageSource mediaItem;
    public final boolean selectable;

    public ImagePickerTableItem(Keyed key, DimensionedEmbed image, String imagePath, boolean selectable, ContactHelper configuration, TableController table) {
        super(key, table, null);
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.selectable = selectable;
        this.mediaItem = new ImageSource(image, imagePath, selectable, configuration, false, false, table.context, table.getStyle());
        this.layoutId = R.layout.table_article_media_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public boolean isSelected() {
        // Selection is owned by mediaItem, so changing it there is what changes this row.
        return this.mediaItem.selected;
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }
}
