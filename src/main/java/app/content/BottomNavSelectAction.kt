/*
 * Selects a bottom navigation tab when a fragment attaches, then resumes a suspended caller. The
 * tab's menu id is looked up by resource name, so index 2 resolves the id named
 * content_navigation_2 in the app package.
 */
package app.content

import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.ui.FragmentAttachListener
import app.tabs.tabs

class BottomNavSelectAction(
    private val index: Int,
    private val navigation: ContentNavigation,
    private val continuation: Continuation<Unit>,
) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val items = bottomNavigation.tabs()
        if (items.isNotEmpty() && index < items.size) {
            val context = navigation.rootContext.source.app.appContext
            val id = context.resources.getIdentifier(
                "content_navigation_$index", "id", context.packageName
            )
            bottomNavigation.selectedItemId = id
        }
        // This sits outside the if, so the caller continues even when index is past the last tab.
        continuation.resume(Unit)
    }
}
