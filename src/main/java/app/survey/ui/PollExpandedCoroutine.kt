/*
 * Saves a poll's expanded flag as an app preference under the owner's key in the INSERTS section,
 * and does nothing when there is no current state.
 */
package app.survey.ui

import engine.user.AppPreferenceSection
import kotlinx.coroutines.CoroutineScope

internal class PollExpandedCoroutine(private val owner: PollCell, private val isExpanded: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.context.currentState?.setAppPreference(
                owner.context.analytics,
                isExpanded,
                owner.expandedKey,
                AppPreferenceSection.INSERTS
        )
    }
}
