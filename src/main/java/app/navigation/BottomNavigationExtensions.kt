/*
 * Wires a BottomNavigationView to several navigation graphs: each graph gets one NavHostFragment,
 * found again by its position tag, and only the selected one is attached. Selection changes run
 * fragment transactions that keep at most one back stack entry, named after the first tab, so Back
 * from any other tab returns to the first. Three listeners share the mutable selectedItemTag and
 * isOnFirstFragment: item selection updates them, reselection resets a graph, and the back stack
 * listener selects the first tab again when its entry is popped. The returned LiveData carries the
 * selected tab's NavController.
 */
package app.navigation

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each bottom navigation item its own NavHostFragment (one per graph, the item id being the
 * graph id) and keeps their back stacks apart: the selected host is attached, the others detached.
 * The menu may be filled after this call; selecting an item attaches its host then.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    // Keys are graph ids and are looked up by menu item id, so an item whose id matches no graph
    // is ignored.
    val graphIdToTag = HashMap<Int, String>()
    val selectedNavController = MutableLiveData<NavController>()
    // Stays 0 when navGraphIds is empty; then no tag is found for it and firstFragmentTag is null.
    var firstFragmentGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        if (index == 0) {
            firstFragmentGraphId = graphId
        }
        graphIdToTag[graphId] = tag
        // Only the host whose graph id equals the current selection is attached and made the
        // primary navigation fragment, so it gets system Back first.
        if (selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            fragmentManager.beginTransaction().attach(navHostFragment).setPrimaryNavigationFragment(navHostFragment).commitNow()
        } else {
            fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
        }
    }

    var selectedItemTag = graphIdToTag[selectedItemId]
    val firstFragmentTag = graphIdToTag[firstFragmentGraphId]
    // Also true when both tags are null, as with no graphs.
    var isOnFirstFragment = selectedItemTag == firstFragmentTag

    val onItemSelected = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val newlySelectedItemTag = graphIdToTag[item.itemId]
        // Returning false keeps the old item checked: a saved state forbids transactions, an
        // unknown item has no host, and the current tab needs no change.
        if (fragmentManager.isStateSaved || newlySelectedItemTag == null || selectedItemTag == newlySelectedItemTag) {
            false
        } else {
            // Clears the single tab entry first, if there is one, so switching from tab B to tab C
            // does not leave B stacked under C.
            fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
            val transaction = fragmentManager.beginTransaction()
                .attach(selectedFragment)
                .setPrimaryNavigationFragment(selectedFragment)
            // Every other host is detached in the same transaction, so only one is attached at a
            // time.
            graphIdToTag.values.filter { it != newlySelectedItemTag }.forEach { tag ->
                fragmentManager.findFragmentByTag(tag)?.let { transaction.detach(it) }
            }
            // Other tabs go on the back stack, so Back returns to the first tab.
            if (firstFragmentTag != newlySelectedItemTag) {
                transaction.addToBackStack(firstFragmentTag)
            }
            // commit only schedules the transaction, but the bookkeeping below changes at once.
            transaction.setReorderingAllowed(true).commit()
            selectedItemTag = newlySelectedItemTag
            isOnFirstFragment = selectedItemTag == firstFragmentTag
            selectedNavController.value = selectedFragment.navController
            true
        }
    }
    setOnNavigationItemSelectedListener(onItemSelected)

    // Reselecting an item pops its graph back to the start destination.
    setOnNavigationItemReselectedListener { item ->
        // A menu filled after this call checks its first item without a selection event: no host is attached yet.
        if (selectedItemTag == null) {
            onItemSelected.onNavigationItemSelected(item)
            return@setOnNavigationItemReselectedListener
        }
        val selectedFragment = fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as? NavHostFragment
        val navController = selectedFragment?.navController ?: return@setOnNavigationItemReselectedListener
        // Keeps the start destination itself (inclusive is false): a tab at A, B, C returns to A.
        navController.popBackStack(navController.graph.startDestination, false)
    }

    // Deep links go to the graph that holds them.
    navGraphIds.forEachIndexed { index, navGraphId ->
        val navHostFragment = obtainNavHostFragment(fragmentManager, "bottomNavigation#$index", navGraphId, containerId)
        // The lookup reuses the hosts from the first loop by tag. Each graph is offered the
        // intent; setting selectedItemId for a graph that handled it acts like a tap, so
        // onItemSelected runs.
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id) {
            selectedItemId = navHostFragment.navController.graph.id
        }
    }

    fragmentManager.addOnBackStackChangedListener {
        // Back from another tab pops the entry named firstFragmentTag; once no such entry is left
        // while another tab is marked current, the first tab is selected again to match the
        // fragments.
        if (!isOnFirstFragment && firstFragmentTag != null &&
            (0 until fragmentManager.backStackEntryCount).none { fragmentManager.getBackStackEntryAt(it).name == firstFragmentTag }) {
            selectedItemId = firstFragmentGraphId
        }
        selectedNavController.value?.let { controller ->
            if (controller.currentDestination == null) {
                // Navigating to the graph's own id opens its start destination.
                controller.navigate(controller.graph.id)
            }
        }
    }
    return selectedNavController
}

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    // A fragment restored under this tag is reused; a fragment of another type under the tag fails
    // the cast.
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }
    val navHostFragment = NavHostFragment.create(navGraphId)
    // commitNow adds it at once, so the caller can read navController and its graph right away.
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}
