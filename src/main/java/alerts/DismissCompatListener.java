/*
 * Stateless click listener that only dismisses its dialog; its single shared INSTANCE serves as
 * the menu dialog's cancel button.
 */
package alerts;

import android.content.DialogInterface;

public final class DismissCompatListener implements DialogInterface.OnClickListener {
    public static final DismissCompatListener INSTANCE = new DismissCompatListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
