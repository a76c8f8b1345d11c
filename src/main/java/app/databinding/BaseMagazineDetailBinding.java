package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.magazine.MagazineDetailModel;

import androidx.fragment.app.FragmentContainerView;

/**
 * Base of MagazineDetailBinding: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class BaseMagazineDetailBinding extends ViewDataBinding {
    public FragmentContainerView detailNavHostFragment;
    public FragmentMagazineBinding contentHost;
    public View spacerView;
    public MagazineDetailModel mviewModel;

    public BaseMagazineDetailBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView view1, FragmentMagazineBinding view2, View view3) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = view1;
        this.contentHost = view2;
        this.spacerView = view3;
    }

    public abstract void setViewModel(MagazineDetailModel viewModel);
}
