package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import lordador.LordaDorItem;
import lordador.SessionStyle;

/**
 * Holds the views of the agenda detail layout along with the agenda item and footer style models
 * it is bound to.
 */
public abstract class DetailBinding extends ViewDataBinding {

    public final TextPairBinding2 actionsPanel;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView dateText;
    public final View dividerView;
    public final View headerView;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView noteText;
    public final View separatorView;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    public LordaDorItem agendaItem;
    public SessionStyle footerModel;

    /**
     * The detailLayout argument is accepted but not stored in a field here; all other views are
     * kept.
     */
    public DetailBinding(Object bindingComponent, View root, int localFieldCount, View headerView, View dividerView, TextPairBinding2 actionsPanel, TextView titleText,
                         ConstraintLayout detailLayout, ImageView avatarImage, TextView subtitleText, ImageView badgeImage, TextView dateText,
                         View separatorView, ImageView iconImage, TextView nameText, TextView valueText, TextView statusText, TextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.dividerView = dividerView;
        // actionsPanel is a nested binding and not a plain view, so its layout keeps its own
        // binding.
        this.actionsPanel = actionsPanel;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.dateText = dateText;
        this.separatorView = separatorView;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.noteText = noteText;
    }
}
