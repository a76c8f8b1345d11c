/*
 * Navigates to the notification center id through the view's navigation controller, with the
 * optional bundle passed as arguments.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.ortec.ess7.R

class NotificationCenterCoroutine(
    private val view: View,
    private val bundle: Bundle?
) {
    suspend operator fun invoke() {
        view.findNavController().navigateTo(R.id.to_notificationCenterFragment, bundle)
    }
}
