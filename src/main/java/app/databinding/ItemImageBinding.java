/*
 * Abstract binding base for a layout with a swipe-refresh container, an image and title and
 * subtitle text views. It exposes those views as final fields and a PluginViewModel that
 * subclasses assign through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.plugin.PluginViewModel;

public abstract class ItemImageBinding extends ViewDataBinding {

    public PluginViewModel viewModel;

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;



    public ItemImageBinding(Object bindingComponent, View root, int localFieldCount
        , SwipeRefreshLayout swipeRefreshLayout
        , ImageView imageView
        , ConstraintLayout constraintLayout
        , TextView titleView
        , TextView subtitleView
    ) {
        // localFieldCount tells the base class how many observable slots a subclass may register.
        super(bindingComponent, root, localFieldCount);

        this.swipeRefreshLayout = swipeRefreshLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(PluginViewModel ViewModel);

}
