/*
 * Abstract binding base holding a public KeyValueItem view model, passing component, root view and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.table.KeyValueItem;

public abstract class ContentBinding2 extends ViewDataBinding {

    public KeyValueItem viewModel;



    public ContentBinding2(Object bindingComponent, View root, int localFieldCount, int variant
    ) {
        // both variants use the same base constructor
        super(bindingComponent, root, localFieldCount);

    }

}
