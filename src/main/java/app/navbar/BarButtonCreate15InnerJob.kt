package app.navbar

import android.view.View
import plugin.Plugin

class BarButtonCreate15InnerJob(
    private val barButton: BarButtonCreate,
    private val button: Plugin,
    private val view: View
) : Job {
    /**
     * A new view model is created on each call and is never reused across calls.
     */
    override suspend fun invoke() {
        val navigation = barButton.createViewModel()
        navigation.openPlugin(button, view)
    }
}
