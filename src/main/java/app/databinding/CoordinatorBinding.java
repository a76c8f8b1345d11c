/*
 * Abstract binding for a layout whose root is a CoordinatorLayout, with a debug view model that
 * concrete subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.debug.AppDebugViewModel;

public abstract class CoordinatorBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public AppDebugViewModel viewModel;
    public final CoordinatorLayout rootLayout;

    public CoordinatorBinding(Object bindings, View root, int flags, CoordinatorLayout layout) {
        super(bindings, root, flags);
        this.rootLayout = layout;
    }

    /**
     * Implementations are expected to store the model and schedule a rebind.
     */
    public abstract void setViewModel(AppDebugViewModel viewModel);
}
