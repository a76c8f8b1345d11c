/*
 * Declares the abstract binding for the content layout. It holds non-null references to the bottom
 * navigation bar, a frame layout and a progress bar, and leaves setViewModel to the concrete
 * binding. The static inflate methods delegate to ViewDataBinding.inflateInternal with
 * R.layout.fragment_content and use the default DataBindingComponent unless the caller passes one.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.content.ContentViewModel;

public abstract class MainNavigationBinding extends ViewDataBinding {
    public static final int BINDING_FLAGS;
    // variables
    public ContentViewModel viewModel;
    // views
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ProgressBar progressBar;

    static {
        BINDING_FLAGS = 0;
    }

    /**
     * localFieldCount is handed to ViewDataBinding and sets how many observer slots the concrete
     * binding can register.
     */
    public MainNavigationBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                                 @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout frameLayout, @NonNull FragmentContainerView mainNavigationBinding,
                                 @NonNull ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable ContentViewModel viewModel);

    public static MainNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the layout and returns the binding class generated for it, cast to
     * this abstract type. attachToRoot decides whether the view is added to root.
     */
    public static MainNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<MainNavigationBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_content, root, attachToRoot, component);
    }
}
