/*
 * Holds typed references to the views of a detail layout, including the nested TextPairBinding2,
 * and two public variables, item and layoutContext, for subclasses to bind. The constructor passes
 * the binding component, root and observed-slot count to ViewDataBinding and then copies each view
 * argument into its field. Nothing is bound to the views here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import lordador.LordaDorItem;
import lordador.SessionStyle;

public abstract class DetailBinding extends ViewDataBinding {

    public final TextPairBinding2 progressBar;
    public final ImageView arrowIcon;
    public final ImageView locationIcon;
    public final TextView locationText;
    public final View lineMarker;
    public final View activeDot;
    public final ImageView speakerIcon;
    public final TextView speakerText;
    public final TextView secondaryText;
    public final View lineView;
    public final TextView dayLabelText;
    public final TextView endDateText;
    public final TextView descriptionText;
    public final TextView startDateText;
    /**
     * Both variables are null after construction and stay so until something assigns them.
     */
    public LordaDorItem item;
    public SessionStyle layoutContext;

    /**
     * Parameters are not in field order, for example activeDot and lineMarker come before
     * progressBar. Callers must therefore pass the views by position exactly as declared here.
     */
    public DetailBinding(Object bindingComponent, View root, int localFieldCount, View activeDot, View lineMarker, TextPairBinding2 progressBar, TextView descriptionText,
                         ConstraintLayout detailLayout, ImageView arrowIcon, TextView endDateText, ImageView locationIcon, TextView locationText,
                         View lineView, ImageView speakerIcon, TextView speakerText, TextView startDateText, TextView dayLabelText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.activeDot = activeDot;
        this.lineMarker = lineMarker;
        // progressBar is a nested binding and not a plain view, so its layout keeps its own
        // binding.
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.arrowIcon = arrowIcon;
        this.endDateText = endDateText;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.lineView = lineView;
        this.speakerIcon = speakerIcon;
        this.speakerText = speakerText;
        this.startDateText = startDateText;
        this.dayLabelText = dayLabelText;
        this.secondaryText = secondaryText;
    }
}
