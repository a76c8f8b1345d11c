package app.survey.ui

import engine.user.PreferenceCategory

internal class PollExpandedCoroutine(private val owner: PollCell, private val isExpanded: Boolean) {
    suspend fun run() {
        // Does nothing when the session has no user; the flag is stored under the cell's expanded
        // key.
        owner.context.stateHolder.session().user()?.setAppPreference(
                owner.context.preferences,
                isExpanded,
                owner.expandedKey,
                PreferenceCategory.INSERTS
        )
    }
}
