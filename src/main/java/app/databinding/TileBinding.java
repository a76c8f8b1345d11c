/*
 * Declares the abstract data-binding holder for a notification-center tile, keeping its icon,
 * title and subtitle views and a nullable NotificationCenterViewModel, with setViewModel left
 * abstract for a concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import notifications.NotificationCenterViewModel;

public abstract class TileBinding extends ViewDataBinding {
    public final ImageView iconView;
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    @Nullable
    public NotificationCenterViewModel viewModel;
    
    /**
     * Views arrive by position. titleView and subtitleView share a type, so swapping them compiles
     * but shows each text in the other's view.
     */
    public TileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView,
            ConstraintLayout container, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    
    public abstract void setViewModel(@Nullable NotificationCenterViewModel viewModel);
}
