/*
 * Abstract binding that holds a nested FragmentMagazineBinding, a spacer view and a
 * MagazineDetailModel, which subclasses bind through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.magazine.MagazineDetailModel;

public abstract class FragmentHostBinding2 extends ViewDataBinding {

    public static final int NO_ID;

    public MagazineDetailModel viewModel;

    // views
    public final FragmentMagazineBinding contentHost;
    public final View spacerView;

    static {
        NO_ID = 0;
    }

    /**
     * Keeps the content binding and spacer view as final fields; the parent receives only the
     * component, root and local field count.
     */
    public FragmentHostBinding2(Object bindingComponent,
                                      View root,
                                      int localFieldCount
        , FragmentContainerView fragmentContainer
        , FragmentMagazineBinding contentHost
        , View spacerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentHost = contentHost;
        this.spacerView = spacerView;
    }

    public abstract void setViewModel(MagazineDetailModel viewModel);

}
