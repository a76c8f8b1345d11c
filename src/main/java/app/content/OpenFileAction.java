/*
 * Starts a prepared intent in the given activity; if starting it throws anything, such as when no
 * installed app handles the file, a fixed English error alert is shown through the view model's
 * alert controller instead.
 */
package app.content;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import alerts.AlertDialogController;
import alerts.AlertParams;
import app.ui.FragmentAttachListener;

public final class OpenFileAction implements FragmentAttachListener {

    public final Intent intent;
    public final ContentViewModel viewModel;

    public OpenFileAction(Intent intent, ContentViewModel contentViewModel) {
        this.intent = intent;
        this.viewModel = contentViewModel;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            activity.startActivity(this.intent);
            return;
        }
        catch (Throwable throwable) {
            ContentViewModel viewModel = this.viewModel;
            AlertDialogController alertDialogController = viewModel.getAppComponents().alertController;
            AlertParams alertParams = new AlertParams("Error", "No app to open this file found in device", "OK", null, false);
            alertDialogController.showMessageDialog(alertParams, null);
        }
    }
}
