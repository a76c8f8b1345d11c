package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.emptygrid.DetailViewGrid;

/**
 * Base binding for a layout with an icon, a title and a subtitle, bound to one DetailViewGrid
 * mItem.
 */
public abstract class IconTextBinding extends ViewDataBinding {

    /**
     * The rootLayout argument is accepted but not stored.
     */
    public IconTextBinding(Object bindingComponent, View rootView, final int localFieldCount
            , ImageView icon, ConstraintLayout rootLayout, TextView title, TextView subtitle) {
        super(bindingComponent, rootView, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    @Nullable
    public DetailViewGrid mItem;

    public static final int layoutId = 0;

    /**
     * Subclasses store the mItem and schedule a rebind.
     */
    public abstract void setItem(@Nullable DetailViewGrid mItem);
}
