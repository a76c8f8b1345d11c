/*
 * Navigation action that starts a prepared intent as given once a fragment's activity is attached;
 * if no activity handles it, startActivity throws ActivityNotFoundException.
 */
package app.obvavex.profile;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

import kotlin.jvm.internal.Intrinsics;

public final class IntentAction implements FragmentAttachListener {

    public final Intent intent;

    public IntentAction(Intent intent){
        this.intent = intent;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(intent);
    }
}
