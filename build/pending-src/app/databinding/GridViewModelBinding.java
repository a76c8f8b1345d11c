package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.inserts.ChannelGridContext;
import app.inserts.ChannelGridItem;
import com.renmetix.androidcore.grid.StandardGridView;

/**
 * Base of GridBinding2: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class GridViewModelBinding extends ViewDataBinding {
    public StandardGridView secondView;
    public ConstraintLayout firstView;
    public TextView fourthView;
    public ChannelGridItem thirdView;
    public ChannelGridContext viewModel;

    public GridViewModelBinding(Object bindingComponent, View root, int localFieldCount, StandardGridView view1, ConstraintLayout view2, TextView view3) {
        super(bindingComponent, root, localFieldCount);
        this.secondView = view1;
        this.firstView = view2;
        this.fourthView = view3;
    }
}
