/*
 * Abstract binding base that holds a public EditKeyValueItem model and passes the component, root
 * and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.table.EditKeyValueItem;

public abstract class ContentBinding extends ViewDataBinding {

    public EditKeyValueItem contentModel;

    public ContentBinding(Object bindingComponent, View root, int localFieldCount, int version) {
        super(bindingComponent, root, localFieldCount);

    }

}
