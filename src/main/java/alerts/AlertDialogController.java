/*
 * Schedules alert dialogs through a NavigationState. Each show method wraps the dialog work in a
 * FragmentAttachListener and passes it, with the host's state LiveData, to setValueSafely. The
 * dialog is built only when onFragmentAttached receives an activity: a new AlertDialog.Builder is
 * configured by MenuDialogBuilder or MessageDialogBuilder, then created and shown. Params and
 * listener are captured at call time and read only when that build happens.
 */
package alerts;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import core.NavigationState;
import app.ui.FragmentAttachListener;
import app.ui.LiveDataUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogController {
    public final NavigationState dialogHost;

    public AlertDialogController(NavigationState dialogHost) {
        this.dialogHost = dialogHost;
    }

    /**
     * Shows a message dialog with a null click listener; the listener and int arguments given here
     * are not passed on.
     */
    public static void showMessageDialogWithDefaults(AlertDialogController alertDialogController, AlertParams alertParams, DialogInterface.OnClickListener onClickListener, int i) {
        alertDialogController.showMessageDialog(alertParams, null);
    }

    /**
     * Menu variant: the listener gets the tapped row's index from setItems, while the cancel
     * button only dismisses.
     */
    public final void showMenuDialog(final AlertMenuParams alertMenuParams, final DialogInterface.OnClickListener listener) {
        NavigationState host = this.dialogHost;
        FragmentAttachListener action = new FragmentAttachListener() {
            @Override
            public void onFragmentAttached(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 configure = new MenuDialogBuilder(alertMenuParams, listener);
                Intrinsics.checkNotNullParameter(activity, "<this>");
                Intrinsics.checkNotNullParameter(configure, "builder");
                // A new builder is made on every attach call, so each call shows its own dialog
                // instance.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                configure.invoke(dialogBuilder);
                dialogBuilder.create().show();
            }
        };
        LiveDataUtilsKt.setValueSafely(host.getStateLiveData(), action);
    }

    /**
     * The confirm button still closes the dialog when listener is null, because
     * MessageDialogBuilder wraps it in DismissChainListener.
     */
    public final void showMessageDialog(final AlertParams alertParams, final DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(alertParams, "params");
        LiveDataUtilsKt.setValueSafely(this.dialogHost.getStateLiveData(), new FragmentAttachListener() {
            @Override
            public void onFragmentAttached(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 configure = new MessageDialogBuilder(alertParams, listener);
                Intrinsics.checkNotNullParameter(activity, "<this>");
                Intrinsics.checkNotNullParameter(configure, "builder");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                configure.invoke(dialogBuilder);
                dialogBuilder.create().show();
            }
        });
    }
}
