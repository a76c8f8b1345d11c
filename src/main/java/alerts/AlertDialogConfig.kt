/*
 * Applies AlertDialogParams to an AlertDialog.Builder, and is passed to the builder as a plain
 * function. Button labels are resolved through the Translator. Every click listener gets the same
 * callback and params, so the caller learns which AlertButton was picked.
 */
package alerts

import androidx.appcompat.app.AlertDialog
import app.i18n.Translator

class AlertDialogConfig(
    private val params: AlertDialogParams,
    private val localizer: Translator,
    private val callback: (AlertButton) -> Unit
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // Once there is any button the dialog cannot be cancelled by back or an outside tap, so
        // the user must choose one; with no buttons it stays cancelable.
        if (params.buttons.isNotEmpty()) {
            builder.setCancelable(false)
        }
        // More than three buttons do not fit as dialog buttons, so they are shown as a list
        if (params.buttons.size > 3) {
            // In list mode positiveText becomes the title and message is left out.
            builder.setTitle(params.positiveText)
            builder.setItems(
                params.buttons.map { it.resolveLabel(localizer) }.toTypedArray(),
                ListItemClickListener(callback, params)
            )
        } else {
            params.message?.let { builder.setTitle(it) }
            builder.setMessage(params.positiveText)
            // Buttons map by index: 0 is positive, 1 negative, 2 neutral, so two buttons give only
            // positive and negative.
            if (params.buttons.isNotEmpty()) builder.setPositiveButton(params.buttons[0].resolveLabel(localizer), FirstItemClickListener(callback, params))
            if (params.buttons.size > 1) builder.setNegativeButton(params.buttons[1].resolveLabel(localizer), SecondItemClickListener(callback, params))
            if (params.buttons.size > 2) builder.setNeutralButton(params.buttons[2].resolveLabel(localizer), ThirdItemClickListener(callback, params))
        }
    }
}
