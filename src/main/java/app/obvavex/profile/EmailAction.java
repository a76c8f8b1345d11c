/*
 * Navigation action that opens a mail composer addressed to the stored email once a fragment's
 * activity is attached. The intent is started only if the package manager finds an activity to
 * handle it; otherwise nothing happens.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmailAction implements FragmentAttachListener {

    public final String email;
    public final ProfileDetailViewModel screen;

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        if (intent.resolveActivity(screen.getConfig().getRootContext().source.app.packageManager) != null) {
            activity.startActivity(intent);
        }
    }

    public EmailAction(String email, ProfileDetailViewModel screen){
        this.email = email;
        this.screen = screen;
    }
}
