/*
 * Stores the icon and two text views of a bookmark item layout once, at construction, and keeps a
 * public BookmarksViewModel field that concrete bindings assign and apply in their own setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import bookmarks.BookmarksViewModel;

/**
 * Base for item layouts. Subclasses hold the BookmarksViewModel in mModel and rebind it
 * through setModel.
 */
public abstract class AbstractItemBinding extends ViewDataBinding {
    public AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, ConstraintLayout root, TextView mItems
        , TextView titleView) {
        // The superclass constructor must run first; the three view fields are final, so each is
        // assigned exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.mItems = mItems;
        this.titleView = titleView;
    }
    public final ImageView iconView;
    public final TextView mItems;
    public final TextView titleView;
    public BookmarksViewModel mModel;

    public abstract void setModel(BookmarksViewModel ViewModel);
}
