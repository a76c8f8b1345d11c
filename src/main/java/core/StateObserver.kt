/*
 * Takes each non-null FragmentAttachListener from the navigation state, resets the slot to null,
 * then calls the listener with the activity.
 */
package core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ui.FragmentAttachListener

/**
 * CoreActivity's observer of [NavigationState.stateLiveData]: hands the pending listener the activity
 * once, then clears it, so that a recreated activity does not run it a second time.
 */
class StateObserver(
    private val navigationState: NavigationState,
    private val activity: FragmentActivity
) : Observer<FragmentAttachListener> {
    override fun onChanged(listener: FragmentAttachListener?) {
        if (listener == null) {
            return
        }
        // Cleared before the call. The null this sends back to the observer is ignored by the
        // check above.
        navigationState.stateLiveData.value = null
        listener.onFragmentAttached(activity)
    }
}
