/*
 * Configures an AlertDialog.Builder as a cancelable list menu from AlertMenuParams: the title, one
 * row per option wired to the given listener, and a negative button that only dismisses. It
 * returns Unit so it fits the Function1 form that AlertDialogController invokes on the builder.
 */
package alerts;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuDialogBuilder extends Lambda implements Function1 {
    public final DialogInterface.OnClickListener $listener;
    public final AlertMenuParams $params;

    public MenuDialogBuilder(AlertMenuParams alertMenuParams, DialogInterface.OnClickListener onClickListener) {
        super(1);
        this.$params = alertMenuParams;
        this.$listener = onClickListener;
    }

    @Override
    public Object invoke(Object obj) {
        AlertDialog.Builder builder = (AlertDialog.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$showAlertDialog");
        builder.setCancelable(true);
        AlertMenuParams alertMenuParams = $params;
        builder.setTitle(alertMenuParams.title);
        String[] items = alertMenuParams.options;
        DialogInterface.OnClickListener onClickListener = this.$listener;
        // Android passes the chosen row's index as the which argument to this listener.
        builder.setItems(items, onClickListener);
        builder.setNegativeButton(alertMenuParams.cancelText, DismissCompatListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
