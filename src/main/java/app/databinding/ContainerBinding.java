/*
 * Abstract binding for a layout with a nested PagedRowsBinding2 content binding, a
 * ConstraintLayout container and a divider view, plus a MessengerViewModel that a subclass sets
 * through setModel. Both inflate overloads resolve to ViewDataBinding.inflateInternal on the
 * fragment_messenger layout; the shorter one passes DataBindingUtil's default component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.messenger2.MessengerViewModel;

public abstract class ContainerBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final PagedRowsBinding2 content;
    public final ConstraintLayout container;
    public final View divider;
    public MessengerViewModel mModel;

    /**
     * Keeps the content binding, container and divider as final fields, so callers reach those
     * views directly; obj, view and i go to the base constructor.
     */
    public ContainerBinding(Object obj, View view, int i, FragmentContainerView fragmentContainerView, PagedRowsBinding2 pagedRowsBinding2, ConstraintLayout constraintLayout, View view2) {
        super(obj, view, i);
        this.content = pagedRowsBinding2;
        this.container = constraintLayout;
        this.divider = view2;
    }

    public abstract void setModel(MessengerViewModel messengerViewModel);

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ContainerBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_messenger, root, attachToRoot, component);
    }
}
