/*
 * Reacts to observed values for a BirthdaysFragment, either storing a list in the fragment or
 * opening a profile detail screen. For navigation it packs the profile and a master-detail route
 * option into a Bundle and goes through the fragment's weakly held NavHostFragment.
 */
package app.birthdays;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.context.ProfileContext;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.obvavex.birthdays.BirthdaysFragment;
import com.ortec.ess7.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.util.NavParamsKt;

public final class BirthdaysObserver implements Observer {
    public final int kind;
    public final BirthdaysFragment fragment;

    @Override
    public final void onChanged(Object it) {
        // kind 0 stores the received list, any other kind opens the received profile
        switch (this.kind) {
            case 0:
                BirthdaysFragment birthdaysFragment = fragment;
                List it2 = (List) it;
                // A null value fails here at once instead of clearing names.
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                birthdaysFragment.names = it2;
                return;
            default:
                final BirthdaysFragment birthdaysFragment2 = fragment;
                final ProfileContext contextProfile = (ProfileContext) it;
                // A null profile is ignored, so emitting null never navigates.
                if (contextProfile != null) {
                    // Only one route option, inMasterDetailView=true, is sent; it travels with the
                    // profile inside one NavDestinationVariables stored under the key
                    // navDestinationVariables.
                    final Map<String, Boolean> routeOptions = MapsKt.mapOf(
                            new Pair<>(
                                    "inMasterDetailView",
                                    true)
                    );
                    final Bundle params = new Bundle();
                    params.putParcelable(
                            "navDestinationVariables",
                            new NavDestinationVariables(
                                    contextProfile.toParcelable(),
                                    NavParamsKt.toNavParams(routeOptions)
                            )
                    );
                    // If the reference was never set, the host has been collected, or it has no
                    // controller, the profile is dropped without navigating.
                    final WeakReference<NavHostFragment> weakHost = birthdaysFragment2.navHostRef;
                    if (weakHost != null) {
                        final NavHostFragment host = weakHost.get();
                        if (host != null) {
                            final NavController controller = host.getNavController();
                            if (controller != null) {
                                controller.navigate(
                                        R.id.to_profileDetail, params, null, null);
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Both values are fixed for the observer's life, so each registration handles one kind of
     * value only.
     */
    public BirthdaysObserver(final BirthdaysFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
