/*
 * Switches the activity's bottom navigation to its content_navigation_0 item, then resumes the
 * stored coroutine continuation with Unit, letting the suspended caller go on after the tab
 * change.
 */
package app.content;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ortec.ess7.R;

import app.ui.FragmentAttachListener;

public final class SelectBottomNavAction implements FragmentAttachListener {

    public final kotlin.coroutines.Continuation navigation;

    public SelectBottomNavAction(kotlin.coroutines.Continuation continuation) {
        this.navigation = continuation;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        View view = activity.findViewById(R.id.bottom_navigation);
        // Throws if the activity has no bottom_navigation view; a Continuation may be resumed only
        // once, so each instance serves one attach.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "activity.findViewById(R.id.bottom_navigation)");
        ((BottomNavigationView)view).setSelectedItemId(R.id.content_navigation_0);
        // resume the waiting coroutine
        this.navigation.resumeWith(kotlin.Unit.INSTANCE);
    }
}
