/*
 * Navigates along the messenger conversation action from the view's navigation controller, passing
 * the optional bundle, which may be null.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.ortec.ess7.R

class MessengerConversationCoroutine(
    private val view: View,
    private val bundle: Bundle?,
) {
    suspend operator fun invoke() {
        view.findNavController().navigateTo(R.id.to_messenger_conversation, bundle)

    }
}
