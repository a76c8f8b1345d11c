/*
 * Holds an intent and starts it from whichever activity the listener is given once a fragment is
 * attached, so the launch waits until an activity exists.
 */
package app.article3;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

public final class StartActivityAction implements FragmentAttachListener {
    public final Intent intent;

    public StartActivityAction(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onFragmentAttached(FragmentActivity fragmentActivity) {
        // A null activity fails this check before startActivity runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        fragmentActivity.startActivity(this.intent);
    }
}
