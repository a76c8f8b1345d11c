package app.content;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ortec.ess7.R;

import app.ui.FragmentAttachListener;

/**
 * Switches the bottom navigation to its first content item, then resumes the waiting coroutine.
 */
public final class SelectBottomNavAction implements FragmentAttachListener {

    public final uh.d_2 navigation;

    public SelectBottomNavAction(uh.d_2 continuation) {
        this.navigation = continuation;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        di.h_2.e(activity, "activity");
        // Fails when the activity layout has no bottom_navigation view.
        View view = activity.findViewById(R.id.bottom_navigation);
        di.h_2.d(view, "activity.findViewById(R.id.bottom_navigation)");
        ((BottomNavigationView)view).setSelectedItemId(R.id.content_navigation_0);
        // resume the waiting coroutine
        this.navigation.g(qh.n_2.a);
    }
}
