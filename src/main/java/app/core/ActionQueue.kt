/*
 * Hands work that needs the activity to the NavigationState's stateLiveData as
 * FragmentAttachListeners, and the overload taking a TabHost block wraps that block in such a
 * listener. enqueue and addFragmentAttachCallback post in the same way. TabHost reads and drives
 * the bottom navigation of the attached activity.
 */
package app.core

import app.badge.Tab
import app.ui.FragmentAttachListener
import app.ui.setValueSafely
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import core.NavigationState

/**
 * Work for the content screen that needs the activity: each action is posted to the
 * NavigationState and runs once CoreActivity hands it the attached activity.
 */
class ActionQueue(private val state: NavigationState) {

    fun enqueue(listener: FragmentAttachListener) {
        state.stateLiveData.setValueSafely(listener)
    }

    fun addFragmentAttachCallback(listener: FragmentAttachListener) {
        state.stateLiveData.setValueSafely(listener)
    }

    /**
     * Runs the block with the bottom navigation of the attached activity.
     */
    fun enqueue(block: (TabHost) -> Unit) {
        // The bottom navigation is looked up when the listener runs, not when it is queued.
        enqueue(FragmentAttachListener { activity ->
            block(TabHost(activity.findViewById(R.id.bottom_navigation)))
        })
    }

    /**
     * The bottom navigation: its tabs are the list the content binding stores in the
     * bottom_nav_tabs tag, and tab i is the menu item with id content_navigation_i.
     */
    class TabHost(private val bottomNavigation: BottomNavigationView) {
        /**
         * No tag yields an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        val tabs: List<Tab>
            get() = bottomNavigation.getTag(R.id.bottom_nav_tabs) as List<Tab>? ?: emptyList()

        /**
         * An index past the last item leaves the selection unchanged.
         */
        fun selectTab(index: Int) {
            // With four menu items, index 3 selects content_navigation_3 and index 4 is ignored.
            if (index < bottomNavigation.menu.size()) {
                val context = bottomNavigation.context
                // The item id is found by its name at run time.
                bottomNavigation.selectedItemId = context.resources.getIdentifier(
                    "content_navigation_$index", "id", context.packageName
                )
            }
        }
    }
}
