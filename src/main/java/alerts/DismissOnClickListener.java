/*
 * Stateless click listener that only dismisses its dialog; its shared INSTANCE backs the message
 * dialog's optional negative button.
 */
package alerts;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
