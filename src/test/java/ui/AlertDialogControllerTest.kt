package ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import alerts.AlertDialogController
import alerts.AlertParams
import core.NavigationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Dialogs are queued on the navigation state and built only once an activity takes the listener,
 * as the in-app alerts and every screen's error messages are.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertDialogControllerTest {

    @Test
    fun messageDialogWaitsForTheActivityThenShows() {
        val state = NavigationState()
        AlertDialogController(state).showMessageDialog(AlertParams("Title", "Body", "OK", "Cancel"), null)
        val listener = state.stateLiveData.value
        assertNotNull(listener)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        listener!!.onFragmentAttached(activity)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Body", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
