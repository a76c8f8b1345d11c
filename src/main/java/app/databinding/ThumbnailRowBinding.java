/*
 * Keeps three view handles and a public model field, and leaves all binding logic to a concrete
 * subclass through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.obvavex.ObvaVexViewModel;

/**
 * Base binding for a row with a thumbnail, a title and a subtitle, driven by a
 * ObvaVexViewModel.
 */
public abstract class ThumbnailRowBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Assigning this field directly marks nothing dirty and requests no rebind.
     */
    public ObvaVexViewModel mViewModel;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;

    /**
     * The views are stored by name, so callers must pass them in this parameter order.
     */
    public ThumbnailRowBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView thumbnailView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView titleView, android.widget.TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable ObvaVexViewModel ViewModel);
}
