/*
 * Abstract binding for a card row with an icon and two text views; it holds a
 * LatestReactionsViewModel that subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import content.reactions.LatestReactionsViewModel;

public abstract class CardItemBinding2 extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public LatestReactionsViewModel viewModel;

    /**
     * Views are stored by type position. The ImageView argument (named viewModel) becomes
     * iconView, the first TextView (subtitleText) becomes titleText, and the second (iconView)
     * becomes subtitleText.
     */
    public CardItemBinding2(Object bindingId, View root, int variableId, ImageView viewModel, ConstraintLayout component, TextView subtitleText, TextView iconView) {
        super(bindingId, root, variableId);
        this.iconView = viewModel;
        this.titleText = subtitleText;
        this.subtitleText = iconView;

    }

    public abstract void setViewModel(LatestReactionsViewModel viewModel);
}
