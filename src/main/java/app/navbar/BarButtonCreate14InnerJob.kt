package app.navbar

import android.view.View
import kotlinx.coroutines.withContext
import tk.n0_2

class BarButtonCreate14InnerJob(
    private val barButton: BarButtonCreate,
    private val view: View,
    private val text: String
) : Job {
    /**
     * The view model is created before switching context, so only the channel selection runs on
     * n0_2.d.
     */
    override suspend fun invoke() {
        val navigation = barButton.createViewModel()

        // Channel selection by the given text runs inside the n0_2.d context, not the caller's.
        withContext(n0_2.d) {
            selectChannelBySelector(text, barButton, navigation, view)
        }
    }
}
