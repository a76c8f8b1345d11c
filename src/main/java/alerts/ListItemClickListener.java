/*
 * Click listener that maps the clicked position to the entry of params.buttons at that index and
 * passes it to callback.
 */
package alerts;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemClickListener implements DialogInterface.OnClickListener {
    public final Function1<AlertButton, Unit> callback;
    public final AlertDialogParams params;

    public ListItemClickListener(Function1<? super AlertButton, Unit> callback, AlertDialogParams alertDialogParams) {
        this.callback = (Function1<AlertButton, Unit>) callback;
        this.params = alertDialogParams;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i must be a valid index into buttons, so the list order must match the shown rows;
        // otherwise get throws IndexOutOfBoundsException.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        this.callback.invoke(this.params.buttons.get(i));
    }
}
