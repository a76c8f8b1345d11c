/*
 * Abstract fragment binding that keeps a paged grid binding and a content view, and exposes a
 * selected agenda-list model that concrete bindings set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import agenda.AgendaItemsListViewModel;

public abstract class BaseFragmentBinding extends ViewDataBinding {

    public static final int defaultValue = 0;

    public AgendaItemsListViewModel selectedItem;

    public final PagedGridBinding itemsList;
    public final View contentView;

    public BaseFragmentBinding(
            Object componentBinding,
            View view,
            int localFieldCount,

            FragmentContainerView fragmentContainer,
            PagedGridBinding attributionLayout,
            View contentView
    )
    {
        // The fragment container argument is accepted but not stored; the paged grid binding is
        // stored under the name itemsList.
        super(componentBinding, view, localFieldCount);
        this.itemsList = attributionLayout;
        this.contentView = contentView;
    }

    /**
     * Concrete bindings decide how the selected model is kept in selectedItem and bound to the
     * views.
     */
    public abstract void setSelected(AgendaItemsListViewModel selectedItem);

}
