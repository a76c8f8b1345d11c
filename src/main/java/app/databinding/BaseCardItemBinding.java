/*
 * Holds no views or variables of its own; the constructor only passes the component, root and
 * local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;


/**
 * Base of CardItemBinding3: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class BaseCardItemBinding extends ViewDataBinding {

    public BaseCardItemBinding(Object bindingComponent, View root, int localFieldCount, int variant) {
        super(bindingComponent, root, localFieldCount);
    }
}
