package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
    public Object boundView;

    /**
     * The variant argument is accepted but never passed on to the superclass.
     */
    public BaseDataBinding(Object bindingComponent, View root, int localFieldCount, int variant) {
        // every layout variant uses the same base constructor
        super(bindingComponent, root, localFieldCount);
    }
}
