/*
 * Binds a layout whose header is itself a nested SearchRefreshBinding and whose content is a plain
 * view, exposing both next to the BirthdaysViewModel that subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.birthdays.BirthdaysViewModel;

public abstract class FragmentContainerBinding extends ViewDataBinding  {
    public BirthdaysViewModel viewModel;
    /**
     * A nested binding, so the header's own views are reached through this object rather than
     * through fields of this class.
     */
    public final SearchRefreshBinding containerHeader;
    public final View contentView;
    public FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView container, SearchRefreshBinding containerHeader, View contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerHeader = containerHeader;
        this.contentView = contentView;
    }
    public abstract void setViewModel(BirthdaysViewModel viewModel);
    public static final int NONE = 0;
}
