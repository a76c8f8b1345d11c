/*
 * Abstract data binding for the settings fragment layout, whose root view is held in
 * coordinatorRoot and whose single bound variable is a SettingsViewModel2 that subclasses must
 * apply in setViewModel.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel2;

public abstract class BaseCoordinatorBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public SettingsViewModel2 viewModel;
    public final CoordinatorLayout coordinatorRoot;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseCoordinatorBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinatorRoot) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorRoot = coordinatorRoot;
    }

    public abstract void setViewModel(SettingsViewModel2 viewModel);

    /**
     * Delegates to the four-argument overload with the library's default binding component;
     * attachToRoot decides whether the inflated layout is added to root.
     */
    public static BaseCoordinatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseCoordinatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<BaseCoordinatorBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_settings, root, attachToRoot, component);
    }
}
