package app.table

import com.renmetix.androidcore.engine.table.RestartWizardTable

/**
 * Does nothing when no user is present; the analytics object is passed through with the reset.
 */
internal suspend fun RestartWizardTable.resetWizards() {
    context.user?.resetCompletedWizards(context.analytics)
}
