/*
 * Abstract base for an item layout binding. It keeps the icon, title and subtitle views passed to
 * the constructor and a public MessengerViewModel that subclasses receive through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.messenger2.MessengerViewModel;

public abstract class ItemBaseBinding2 extends ViewDataBinding {

    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView titleView;
    public MessengerViewModel model;

    public ItemBaseBinding2(Object bindingComponent, View root, int localFieldCount, ImageView icon, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Each subclass decides how a new model is stored and when it rebinds.
     */
    public abstract void setModel(MessengerViewModel model);
}
