/*
 * Keyboard requests travel as values: hideKeyboard and showKeyboard post a KeyboardAction to the
 * navigation state's LiveData, and onFragmentAttached later receives the activity, gets its
 * InputMethodManager and hides or shows the keyboard. The work has to wait for an activity because
 * the input method service and the focused view are both looked up through it.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import core.NavigationState

/**
 * The soft keyboard work of a screen, posted on [NavigationState.stateLiveData] so CoreActivity runs
 * it with the attached activity: without a view it hides the keyboard of the focused view (a screen
 * submits, publishes, sends or leaves view); with a view it shows the keyboard for that input.
 */
class KeyboardAction(private val view: View? = null) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view == null) {
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        } else {
            // SHOW_IMPLICIT marks the request as one the user did not make explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/** Hides the soft keyboard of the current screen. */
fun hideKeyboard(navigationState: NavigationState) =
    navigationState.stateLiveData.setValueSafely(KeyboardAction())

/** Shows the soft keyboard for the given input. */
fun showKeyboard(navigationState: NavigationState, view: View) =
    navigationState.stateLiveData.setValueSafely(KeyboardAction(view))
