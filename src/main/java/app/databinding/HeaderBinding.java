/*
 * Abstract binding base that keeps final references to an icon and two text views and leaves
 * setViewModel to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import agenda.AgendaItemsListViewModel;

/**
 * Header with iconView, title and subtitle bound to an AgendaItemsListViewModel.
 */
public abstract class HeaderBinding extends ViewDataBinding {

    public final TextView subtitleView;
    public final TextView titleView;
    public final ImageView iconView;

    public AgendaItemsListViewModel viewModel;

    public HeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, ConstraintLayout layout, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Abstract, so how the agenda list view model reaches the header views depends on the concrete
     * binding.
     */
    public abstract void setViewModel(AgendaItemsListViewModel agendaItemsListViewModel);
}
