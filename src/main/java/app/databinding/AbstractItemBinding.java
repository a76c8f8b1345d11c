package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import bookmarks.BookmarksViewModel;

/**
 * Base for item layouts. Subclasses hold the BookmarksViewModel in mViewModel and rebind it
 * through setViewModel.
 */
public abstract class AbstractItemBinding extends ViewDataBinding {
    public AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, ConstraintLayout root, TextView title
        , TextView subtitle) {
        // The _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public BookmarksViewModel mViewModel;

    public abstract void setViewModel(BookmarksViewModel ViewModel);
}
