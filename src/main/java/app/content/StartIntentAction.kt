/*
 * Holds an intent and starts it from the activity passed to onFragmentAttached.
 */
package app.content

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ui.FragmentAttachListener

class StartIntentAction(private val intent: Intent) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
        activity.startActivity(intent)
    }
}
