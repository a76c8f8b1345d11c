/*
 * Click listener that ignores the clicked position and always passes the third entry of
 * params.buttons to callback.
 */
package alerts;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdItemClickListener implements DialogInterface.OnClickListener {
    public final Function1<AlertButton, Unit> callback;
    public final AlertDialogParams params;

    public ThirdItemClickListener(Function1<? super AlertButton, Unit> callback, AlertDialogParams alertDialogParams) {
        this.callback = (Function1<AlertButton, Unit>) callback;
        this.params = alertDialogParams;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Throws on a null dialog; fewer than three buttons makes get(2) throw
        // IndexOutOfBoundsException.
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        this.callback.invoke(this.params.buttons.get(2));
    }
}
