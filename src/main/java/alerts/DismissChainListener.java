/*
 * Button listener that closes the dialog first and then, if one was given, calls the wrapped
 * listener with the same dialog and 1 as the button argument, whichever button was pressed.
 */
package alerts;

import android.content.DialogInterface;

public final class DismissChainListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissChainListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, 1);
        }
    }
}
