/*
 * Reacts to each change of a fragment manager's back stack in a bottom navigation setup. Unless
 * the shared flag says the first tab is showing, it scans the back stack entry names for the first
 * tab's tag. When no name matches, it selects the first tab's menu item. It then checks the
 * currently selected NavController, and if that controller has no destination yet, navigates it to
 * its own graph. The flag and the graph id are Ref holders shared with the code that creates the
 * listener, so their latest values are read at each change.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;


/**
 * Selects the first tab again once its fragment is no longer on the back stack, and
 * navigates the selected controller to its graph when it has no current destination.
 */
public final class BackStackSyncListener implements FragmentManager.OnBackStackChangedListener {
    /**
     * Read at every back stack change. When its element is true, the tag scan and the tab
     * reselection are skipped.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef isOnFirstFragment;
    public final FragmentManager fragmentManager;
    public final String firstFragmentTag;
    public final BottomNavigationView bottomNavigationView;
    public final kotlin.jvm.internal.Ref.IntRef firstFragmentGraphId;
    /**
     * Its current value decides which controller gets the empty-destination check. A null value
     * skips that check.
     */
    public final MutableLiveData selectedNavController;

    public BackStackSyncListener(kotlin.jvm.internal.Ref.BooleanRef isOnFirstFragment, FragmentManager fragmentManager, String firstFragmentTag, BottomNavigationView bottomNavigationView, kotlin.jvm.internal.Ref.IntRef firstFragmentGraphId, MutableLiveData selectedNavController) {
        this.isOnFirstFragment = isOnFirstFragment;
        this.fragmentManager = fragmentManager;
        this.firstFragmentTag = firstFragmentTag;
        this.bottomNavigationView = bottomNavigationView;
        this.firstFragmentGraphId = firstFragmentGraphId;
        this.selectedNavController = selectedNavController;
    }

    @Override
    public final void onBackStackChanged() {
        kotlin.jvm.internal.Ref.BooleanRef isOnFirstFragment = this.isOnFirstFragment;
        FragmentManager fragmentManager = this.fragmentManager;
        String firstFragmentTag = this.firstFragmentTag;
        BottomNavigationView bottomNavigationView = this.bottomNavigationView;
        kotlin.jvm.internal.Ref.IntRef firstFragmentGraphId = this.firstFragmentGraphId;
        LiveData selectedNavController = this.selectedNavController;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isOnFirstFragment, "$isOnFirstFragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomNavigationView, "$this_setupWithNavController");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstFragmentGraphId, "$firstFragmentGraphId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedNavController, "$selectedNavController");
        if (!isOnFirstFragment.element) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firstFragmentTag, "firstFragmentTag");
            // Linear scan over entries 0 to count-1 that stops at the first name equal to the tag.
            // With an empty back stack, found stays false. Example: entries named "x" and "y" with
            // tag "first" are not found, so the first tab is selected.
            boolean found = false;
            int entryCount = fragmentManager.getBackStackEntryCount();
            if (entryCount > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentManager.getBackStackEntryAt(i).getName(), firstFragmentTag)) {
                        found = true;
                        break;
                    }
                    if (next >= entryCount) {
                        break;
                    }
                    i = next;
                }
            }
            if (!found) {
                // Acts like choosing that item in the view, so the view's item selection handling
                // runs.
                bottomNavigationView.setSelectedItemId(firstFragmentGraphId.element);
            }
        }
        NavController navController = (NavController) selectedNavController.getValue();
        // A controller with no current destination has shown nothing yet. Navigating to its
        // graph's id opens the graph's start destination.
        if (navController != null && navController.getCurrentDestination() == null) {
            navController.navigate(navController.getGraph().getId(), null, null, null);
        }
    }
}
