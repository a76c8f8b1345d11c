/*
 * Clears the current state's completed wizards, passing analytics along, and does nothing when
 * there is no state.
 */
package app.table

import com.renmetix.androidcore.engine.table.SettingsWizardTable

internal suspend fun SettingsWizardTable.resetWizards() {
    context.currentState?.resetCompletedWizards(context.analytics)
}
