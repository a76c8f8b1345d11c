package app.navbar

import android.view.View

class BarButtonCreate16InnerJob(
    private val barButton: BarButtonCreate,
    private val view: View,
    private val options: Map<String, Any?>
) : Job {
    /**
     * Builds a fresh view model, then navigates with the options map passed in as-is.
     */
    override suspend fun invoke() {
        val navigation = barButton.createViewModel()
        navigation.navigateWithBundle(view, barButton, options)
    }
}
