/*
 * Keeps the action bar's actions layout in one field, so the binding that extends this class can
 * reach it through the base type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;

/**
 * Base of ActionBarBinding: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class BaseActionBarBinding extends ViewDataBinding {
    public LinearLayout mActionsLayout;

    public BaseActionBarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout view1) {
        super(bindingComponent, root, localFieldCount);
        this.mActionsLayout = view1;
    }
}
