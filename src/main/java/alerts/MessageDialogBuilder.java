/*
 * Configures an AlertDialog.Builder as a message dialog from AlertParams: title, message, a
 * confirm button and an optional cancel button.
 */
package alerts;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageDialogBuilder extends Lambda implements Function1 {
    public final DialogInterface.OnClickListener $listener;
    public final AlertParams $params;

    public MessageDialogBuilder(AlertParams alertParams, DialogInterface.OnClickListener onClickListener) {
        super(1);
        this.$params = alertParams;
        this.$listener = onClickListener;
    }

    @Override
    public Object invoke(Object obj) {
        AlertDialog.Builder builder = (AlertDialog.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$showAlertDialog");
        // Back presses and outside taps do not close this dialog; only its buttons do.
        builder.setCancelable(false);
        AlertParams alertParams = $params;
        builder.setTitle(alertParams.getTitle());
        builder.setMessage(alertParams.getMessage());
        String confirm = alertParams.getConfirm();
        // The wrapper dismisses before forwarding, so the caller's listener runs as the dialog
        // closes, and a null listener still leaves a working confirm button.
        DialogInterface.OnClickListener onClickListener = new DismissChainListener(this.$listener);
        builder.setPositiveButton(confirm, onClickListener);
        String cancel = alertParams.getCancel();
        // Without cancel text the dialog shows only the confirm button.
        if (cancel != null) {
            builder.setNegativeButton(cancel, DismissOnClickListener.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
