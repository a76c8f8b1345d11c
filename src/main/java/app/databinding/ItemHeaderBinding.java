/*
 * Declares the abstract binding for a header row with an image, a title and a subtitle. It holds
 * an index view model that concrete bindings assign through setViewModel. The header layout is
 * passed to the constructor but is not kept as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.index.IndexViewModel;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView titleView;

    public final TextView subtitleView;

    public IndexViewModel mViewModel;
    public ItemHeaderBinding(Object component, View rootView, int localFieldId, ImageView imageView, ConstraintLayout headerView, TextView titleView, TextView subtitleView) {
        super(component, rootView, localFieldId);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(IndexViewModel Value);
}
