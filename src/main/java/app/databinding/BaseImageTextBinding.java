/*
 * Abstract binding for a row with an icon, title and subtitle driven by a search view model; the
 * constructor keeps those three views, and the model is supplied through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;

public abstract class BaseImageTextBinding extends ViewDataBinding {

    public SearchViewModel model;

    public final ImageView icon;

    public final TextView titleView;

    public final TextView subtitleView;

    public BaseImageTextBinding(
            Object componentBinding,
            View view,
            int localFieldCount,

            ImageView icon,
            ConstraintLayout titleMsgLayout,
            TextView titleView,
            TextView subtitleView
    )
    {
        super(componentBinding, view, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Concrete bindings define how the search model reaches the views.
     */
    public abstract void setModel(SearchViewModel model);
}
