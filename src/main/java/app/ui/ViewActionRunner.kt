/*
 * Runs one of three click actions, picked by which constructor built the object, from two untyped
 * references and a kind code. onClick casts first and second back to that constructor's types, so
 * kind and the stored objects must stay paired. Any kind other than 0 or 1 takes the
 * keyboard-and-navigate branch.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import app.navbar.WizardNavBarConfig
import com.ortec.ess7.R

/**
* Click listener that runs one of three actions, chosen by the constructor used:
*    0 forwards a debounced click to a listener, 1 hands the toolbar to the nav bar config's
*    callback, 2 hides the soft keyboard and then calls the nav controller.
*/
class ViewActionRunner : View.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2.
     */
    val kind: Int
    val first: Any
    val second: Any

    constructor(oldView: View, listener: View.OnClickListener) {
        this.first = oldView
        this.second = listener
        this.kind = 0
    }

    constructor(navBarConfig: WizardNavBarConfig, toolbar: Toolbar) {
        this.first = navBarConfig
        this.second = toolbar
        this.kind = 1
    }

    constructor(toolbar: Toolbar, navController: NavController) {
        this.first = toolbar
        this.second = navController
        this.kind = 2
    }

    override fun onClick(view: View?) {
        when (this.kind){
            0 -> {
                val view = first as View
                val listener = second as View.OnClickListener
                // Clicks for which isDebouncing(view) reports true are dropped, and the listener
                // is not called.
                if (!isDebouncing(view)) {
                    view.setTag(R.id.debouncing_toggle, true)
                    listener.onClick(view)
                    // Delay is in milliseconds, so the ResetTagRunnable runs on the view's thread
                    // about 200 ms after the listener returns.
                    view.postDelayed( ResetTagRunnable(view, 1), 200)
                }
            }
            1 -> {
                val navBarConfig = first as WizardNavBarConfig
                val toolbar = second as Toolbar
                navBarConfig.backwardNavigationCallback.invoke(toolbar)
            }
            else -> {
                // 2 : toolbar, navController
                val toolbar = first as Toolbar
                val navController = second as NavController
                val activity: Activity = toolbar.findComponentActivity()
                val imm: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // If nothing has focus, this is null and a null window token is passed to
                // hideSoftInputFromWindow.
                val view: View? = activity.getCurrentFocus()
                imm.hideSoftInputFromWindow(view?.getWindowToken(), 0)
                navController.navigateUp()
            }
        }


    }
}
