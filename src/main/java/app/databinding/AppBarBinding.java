/*
 * Declares the typed view handles and view-model slot for a layout holding an app bar, a toolbar
 * and a spacer view, and inflates that layout through the data-binding runtime; concrete
 * subclasses supply setViewModel and the binding logic.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.wizard2.WizardHostViewModel;

public abstract class AppBarBinding extends androidx.databinding.ViewDataBinding {
    public static final int MODE_DEFAULT;
    /**
     * Public and mutable, so assigning it directly marks nothing dirty and requests no rebind.
     */
    public WizardHostViewModel viewModel;
    @NonNull
    public final android.view.View spacerView;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        MODE_DEFAULT = 0;
    }

    public AppBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.view.View spacerView, com.google.android.material.appbar.AppBarLayout appBar, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.spacerView = spacerView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable WizardHostViewModel ViewModel);

    /**
     * Delegates to the four-argument form, passing the process-wide default binding component.
     */
    public static AppBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the fragment_wizard layout and returns its binding, typed as this class, through
     * the runtime's inflateInternal.
     */
    public static AppBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AppBarBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_wizard, root, attachToRoot, component);
    }
}
