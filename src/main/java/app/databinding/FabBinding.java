/*
 * Holds a floating action button together with the ProfileDetailActionsItem.ActionButton model it
 * shows; the button reference is fixed at construction while the model field stays public and
 * mutable.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.table.ProfileDetailActionsItem;

public abstract class FabBinding extends ViewDataBinding {
    public final FloatingActionButton fab;
    public ProfileDetailActionsItem.ActionButton model;
    public FabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton fab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
    }
}
