/*
 * Abstract binding base for the plugin page. It exposes the coordinator, constraint layout, custom
 * swipe-refresh layout and plugin web view as final fields, and holds a PluginViewModel. Static
 * inflate helpers create the binding from the fragment_plugin layout.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.plugin.PluginViewModel;
import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.plugin.PluginWebView;

public abstract class WebPageBinding extends ViewDataBinding {

    public static final int NONE;

    public PluginViewModel viewModel;

    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout constraintLayout;
    public final CustomSwipeRefreshLayout swipeRefreshLayout;
    public final PluginWebView webView;

    static {
        NONE = 0;
    }

    public WebPageBinding(Object bindingComponent, View root, int localFieldCount
        , CoordinatorLayout coordinatorLayout
        , ConstraintLayout constraintLayout
        , CustomSwipeRefreshLayout swipeRefreshLayout
        , PluginWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.coordinatorLayout = coordinatorLayout;
        this.constraintLayout = constraintLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
    }

    public abstract void setViewModel(PluginViewModel ViewModel);

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates fragment_plugin into root, attaching it only when attachToRoot
        // is true, and returns the binding typed as WebPageBinding.
        return ViewDataBinding.<WebPageBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_plugin, root, attachToRoot, component);
    }
}
