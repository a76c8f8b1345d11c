/*
 * Extends the master-detail host binding with a direct handle on the detail pane's container and a
 * slot for the magazine view model.
 */
package app.databinding;

import android.view.View;

import app.magazine.MagazineDetailModel;

import androidx.fragment.app.FragmentContainerView;

/**
 * Base of MagazineDetailBinding (the tablet fragment_master_detail): the master-detail binding FragmentHostBinding2
 * that MasterDetailFragment inflates, with the detail pane's nav host and the view model as the generated class keeps it.
 */
public abstract class BaseMagazineDetailBinding extends FragmentHostBinding2 {
    public FragmentContainerView detailNavHostFragment;
    public MagazineDetailModel mviewModel;

    public BaseMagazineDetailBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView view1, FragmentMagazineBinding view2, View view3) {
        super(bindingComponent, root, localFieldCount, view1, view2, view3);
        // view1 is also handed to the parent, so both names refer to the same container; view2 and
        // view3 reach only the parent.
        this.detailNavHostFragment = view1;
    }
}
