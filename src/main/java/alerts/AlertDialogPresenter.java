/*
 * Builds and shows a dialog from AlertDialogParams once an activity is attached.
 * onFragmentAttached hands the params, translator and callback to AlertDialogConfig, lets it
 * configure a new AlertDialog.Builder, then creates and shows the dialog.
 */
package alerts;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.i18n.Translator;
import app.ui.FragmentAttachListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogPresenter implements FragmentAttachListener {
    /**
     * Handed unchanged to AlertDialogConfig; this class never invokes it itself.
     */
    public final Function1 builder;
    public final AlertDialogParams params;
    public final Translator resolver;

    public AlertDialogPresenter(AlertDialogParams alertDialogParams, Translator translator, Function1 callback) {
        this.params = alertDialogParams;
        this.resolver = translator;
        this.builder = callback;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Function1<AlertDialog.Builder, Unit> configure = new AlertDialogConfig(params, resolver, builder);
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(configure, "builder");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        configure.invoke(dialogBuilder);
        dialogBuilder.create().show();
    }
}
