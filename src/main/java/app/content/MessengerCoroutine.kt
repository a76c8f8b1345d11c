/*
 * Navigates along the messenger action from the controller that owns the given view, forwarding
 * the optional, possibly null bundle.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.ortec.ess7.R

class MessengerCoroutine(
    private val view: View,
    private val bundle: Bundle?,
) {
    suspend operator fun invoke() {
        view.findNavController().navigateTo(R.id.to_messengerFragment, bundle)

    }
}
