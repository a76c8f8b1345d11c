/*
 * Navigation action that opens the dialer with the stored number filled in once a fragment's
 * activity is attached. ACTION_DIAL only shows the number and needs no call permission, and the
 * intent is started only when the package manager resolves a handler.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneAction implements FragmentAttachListener {

    public final String phone;
    public final ProfileDetailViewModel screen;

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to the tel: scheme as it is; for example, phone 12345 gives the
        // URI tel:12345.
        dialIntent.setData(Uri.parse("tel:" + phone));
        if (dialIntent.resolveActivity(screen.getConfig().getRootContext().source.app.packageManager) != null) {
            activity.startActivity(dialIntent);
        }

    }

    public PhoneAction(String phone, ProfileDetailViewModel screen){
        this.phone = phone;
        this.screen = screen;
    }
}
