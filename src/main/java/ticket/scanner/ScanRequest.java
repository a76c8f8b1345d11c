/*
 * Opens the app's details page in system settings once the dialog's confirm action runs.
 */
package ticket.scanner;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The confirm action of the scanner's camera-denied dialog: opens this app's system settings page,
 * where the camera permission can be granted.
 */
public final class ScanRequest implements FragmentAttachListener {

    @Override // app.ui.FragmentAttachListener
    public void onFragmentAttached(FragmentActivity activity) {
        // Throws if the activity is null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The package: URI carries this app's own package name, so the settings page opens for
        // this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
