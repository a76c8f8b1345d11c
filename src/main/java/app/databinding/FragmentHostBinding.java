/*
 * Abstract binding for a screen that hosts a fragment container and a nested searchable list
 * binding. It exposes that nested binding, a container view, and the view model field that
 * subclasses fill in through setViewModel. Both inflate overloads end in inflateInternal with the
 * fragment_people_finder layout; the three-argument form supplies the default binding component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.obvavex.ObvaVexViewModel;

public abstract class FragmentHostBinding extends ViewDataBinding {
    public static final int NONE;
    public final SearchableListBinding contentBinding;
    public final View container;
    /**
     * Left null by this constructor; only the abstract setViewModel is declared to set it.
     */
    public ObvaVexViewModel viewModel;

    static {
        NONE = 0;
    }

    public FragmentHostBinding(Object component, View view, int fieldCount, FragmentContainerView fragmentcontainerview, SearchableListBinding searchablelistbinding, View view2) {
        super(component, view, fieldCount);
        this.contentBinding = searchablelistbinding;
        this.container = view2;
    }

    public abstract void setViewModel(ObvaVexViewModel peoplefinderviewmodel);

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentHostBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_people_finder, root, attachToRoot, component);
    }
}
