/*
 * Gives the concrete bindings of several small layouts a common shape: up to three view slots plus
 * a view model slot. Each constructor forwards the component, the root and the observable count to
 * ViewDataBinding and stores its widgets in the slots. The mapping differs per constructor, so
 * code reading firstView or secondView must cast to the type its own layout supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.android.CircularImageView;

/**
 * Base class for data-binding implementations;
 */
public abstract class MultiViewBinding extends ViewDataBinding {

    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final CheckedTextView first, final TextView second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
    }

    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
        final ImageView first, final TextView second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
    }

    /**
     * In this two-view variant thirdView is never assigned and stays null; the constructor taking
     * a CircularImageView and a ConstraintLayout behaves the same way.
     */
    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ImageView first, final TextView second) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
    }

    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ProgressBar first, final TextView second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
    }

    /**
     * The order is swapped here: the first TextView goes into secondView and the plain View into
     * firstView.
     */
    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final TextView first, final View second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.secondView = first;
        this.firstView = second;
        this.thirdView = third;
    }

    /**
     * The constraint layout is stored in thirdView and the trailing TextView in secondView, not in
     * argument order.
     */
    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ImageView first, final ConstraintLayout second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.thirdView = second;
        this.secondView = third;
    }

    /**
     * The floating action button goes into secondView and the image into firstView, while the
     * video view fills thirdView.
     */
    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final FloatingActionButton first, final ImageView second, final VideoView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.secondView = first;
        this.firstView = second;
        this.thirdView = third;
    }

    public MultiViewBinding(Object dataBindingComponent, View root, int localFieldCount,
            final CircularImageView first, final ConstraintLayout second) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
    }

    /**
     * No constructor sets this field; it stays null until a subclass or caller assigns it.
     */
    public Object viewModel;

    public final Object firstView;

    public final Object secondView;

    public Object thirdView;


}
