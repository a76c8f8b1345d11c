/*
 * Saves the settings options and navigates back. On failure it shows an error dialog, then
 * restores the save action and clears loading.
 */
package app.settings

import alerts.AlertParams
import android.view.View
import app.i18n.UiStringKey
import androidx.navigation.findNavController
import kotlin.coroutines.cancellation.CancellationException

suspend fun SaveButtonHandler(viewModel: SettingsViewModel, view: View) {
    // Found while the button is in the bar: applyActions() replaces the bar's buttons, and the button leaves the screen.
    val navController = view.findNavController()
    viewModel.loading.set(true)
    viewModel.applyActions()
    try {
        viewModel.options.save()
        navController.navigateUp()
    } catch (t: Throwable) {
        // Cancellation is rethrown so a cancelled coroutine is not reported as an error dialog.
        if (t is CancellationException) throw t
        val context = viewModel.context
        val alerts = context.alertDialogController
        val localization = context.strings
        // Prefers the cause's message, for example that of an exception wrapped by save, then the
        // outer message, then a generic text.
        val message = t.cause?.localizedMessage ?: t.localizedMessage
        alerts.showMessageDialog(
            AlertParams(
                localization.translate(UiStringKey.UNKNOWN_ERROR_TITLE),
                message ?: localization.translate(UiStringKey.UNKNOWN_ERROR_MESSAGE),
                localization.translate(UiStringKey.OK),
                null,
            ),
            null,
        )
        viewModel.applyActions(viewModel.saveAction)
        viewModel.loading.set(false)
    }
}
