/*
 * Holds up to four child views of a bound layout in generic slots, so callers can reach them
 * without knowing which layout variant built the binding. Each constructor passes the component,
 * the root and the observable count to ViewDataBinding, then puts its typed views into the slots
 * in its own order. The same slot can therefore hold a different widget type in each variant.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;

public abstract class GridLayoutBinding extends ViewDataBinding {


    /**
     * Puts the card in secondView, the image in firstView and the text in fourthView, and leaves
     * thirdView null.
     */
    public GridLayoutBinding(Object dataBindingComponent, View root, int localFieldCount,
        final CardView first, final ImageView second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.secondView = first;
        this.firstView = second;
        this.fourthView = third;
    }

    public GridLayoutBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ImageView first, final EditText second, final View third,
            final TextView fourth) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
        this.fourthView = fourth;
    }

    /**
     * The nested avatar binding goes into fourthView, which is why that slot is typed Object
     * rather than View.
     */
    public GridLayoutBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ConstraintLayout first, final StandardGridView second, final ProfileAvatarBinding third,
            final View fourth) {
        super(dataBindingComponent, root, localFieldCount);
        this.secondView = first;
        this.firstView = second;
        this.fourthView = third;
        this.thirdView = fourth;
    }

    public GridLayoutBinding(Object dataBindingComponent, View root, int localFieldCount,
            final ImageView first, final TextView second, final ImageView third,
            final TextView fourth) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstView = first;
        this.fourthView = second;
        this.secondView = third;
        this.thirdView = fourth;
    }

    /**
     * The grid view goes into secondView and the constraint layout into firstView. thirdView stays
     * null, as it does for the first and last constructors.
     */
    public GridLayoutBinding(Object dataBindingComponent, View root, int localFieldCount,
            final StandardGridView first, final ConstraintLayout second, final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.secondView = first;
        this.firstView = second;
        this.fourthView = third;
    }

    public GridLayoutBinding(final Object dataBindingComponent, final View root,
        final int localFieldCount, final TextView first, final LinearLayout second,
        final TextView third) {
        super(dataBindingComponent, root, localFieldCount);
        this.fourthView = first;
        this.secondView = second;
        this.firstView = third;
    }

    public Object viewModel;

    public final View firstView;

    public final View secondView;

    /**
     * This slot is not final, so it is the one a constructor may leave unassigned; check it for
     * null before use.
     */
    public Object thirdView;

    public final Object fourthView;

}
