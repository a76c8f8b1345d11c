/*
 * Abstract binding base for layouts with one ImageView, stored as icon, plus public MetaField and
 * ArticleCellBase fields; the constructor only forwards the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.article2.ArticleCellBase;
import app.article3.MetaField;

public abstract class ImageBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public MetaField thumbBinding;
    public ArticleCellBase pagedRowsBinding;

    public ImageBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = imageView;
    }

}
