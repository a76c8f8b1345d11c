package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import agenda.AgendaItemsListViewModel;

/**
 * Header with icon, title and subtitle bound to an AgendaItemsListViewModel.
 */
public abstract class HeaderBinding extends ViewDataBinding {

    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView icon;

    public AgendaItemsListViewModel viewModel;

    /**
     * The layout view is accepted but not kept in a field.
     */
    public HeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, ConstraintLayout layout, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(AgendaItemsListViewModel agendaItemsListViewModel);
}
