/*
 * Declares the abstract data-binding holder for a ticket-scanner result card, keeping direct
 * references to its icon, thumbnail, title, subtitle, divider and layout views. The nullable
 * viewModel field holds a TicketScannerResultViewModel, and setViewModel is left abstract for a
 * concrete binding to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.scanner.checkin.TicketScannerResultViewModel;

public abstract class CardBinding extends ViewDataBinding {
    public final ImageView iconView;
    
    public final ImageView thumbView;
    
    public final TextView titleView;
    
    public final View divider;
    
    public final ConstraintLayout container;
    
    public final TextView subtitleView;
    
    public final ConstraintLayout footer;
    
    @Nullable
    public TicketScannerResultViewModel viewModel;
    
    /**
     * Views arrive by position, and the three ConstraintLayout arguments share a type. A swapped
     * pair still compiles but stores the wrong view in container or footer.
     */
    public CardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView,
            ImageView thumbView, TextView titleView, View divider, ConstraintLayout headerLayout,
            ConstraintLayout container, TextView subtitleView, ConstraintLayout footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.thumbView = thumbView;
        this.titleView = titleView;
        this.divider = divider;
        this.container = container;
        this.subtitleView = subtitleView;
        this.footer = footer;
    }
    
    public abstract void setViewModel(@Nullable TicketScannerResultViewModel viewModel);
    
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }
}
