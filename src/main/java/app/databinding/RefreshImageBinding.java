/*
 * Abstract binding for a screen with an image, title and subtitle texts and a swipe-refresh
 * layout, holding a ContentViewModel whose binding is left to subclasses through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.ContentViewModel;

public abstract class RefreshImageBinding extends ViewDataBinding {

    public ContentViewModel viewModel;

    // views
    public final ImageView imageView;
    public final TextView titleView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView subtitleView;

    /**
     * localFieldCount sizes how many observed fields the parent binding tracks; the image, title,
     * refresh and subtitle views are kept as final fields.
     */
    public RefreshImageBinding(Object bindingComponent,
                                      View root,
                                      int localFieldCount
        , ImageView imageView
        , ConstraintLayout layout
        , TextView titleView
        , SwipeRefreshLayout refreshLayout
        , TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(ContentViewModel viewModel);

}
