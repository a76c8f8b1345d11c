/*
 * Inflates each of the five tab navigation graphs with a hand-built NavigatorProvider and checks,
 * per graph, its id, its start destination and that destination's "index" default, and that every
 * tab screen is present. The graphs, their ids and the tab index are matched by position in two
 * parallel lists, so the graph at position i must default "index" to i.
 */
package content

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.ortec.ess7.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each bottom tab has its own graph (content_navigation_N, the graph id being the menu item id). Its start
 * page, DestinationStartFragment, reads the tab index from its "index" argument and then navigates to the
 * screen of the tab's type, so every graph must hold those screens.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTabGraphsTest {
    @Test
    fun everyTabGraphStartsWithItsIndexAndHoldsTheTabScreens() {
        // setup() drives the activity through its lifecycle, so its FragmentManager and resources
        // are ready for the navigators and for resource-name lookups.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // NavInflater looks up a navigator for every element it reads, so graphs holding
        // navigation, fragment and dialog elements need these three; an element of any other kind
        // makes inflation throw.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            // The container id is only needed to build the navigator, because the test inflates
            // graphs and never navigates.
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        // Kept in the same order as graphIds: position i of one list pairs with position i of the
        // other and is also the expected tab index.
        val graphs = listOf(R.navigation.content_navigation_0, R.navigation.content_navigation_1,
            R.navigation.content_navigation_2, R.navigation.content_navigation_3, R.navigation.content_navigation_4)
        val graphIds = listOf(R.id.content_navigation_0, R.id.content_navigation_1, R.id.content_navigation_2,
            R.id.content_navigation_3, R.id.content_navigation_4)
        // Every tab graph must hold all twelve, since the start page may jump to any of them.
        val tabScreens = listOf(R.id.indexFragment, R.id.magazineFragment, R.id.agendaItemsListFragment,
            R.id.masterDetailFragment, R.id.articleDetailFragment, R.id.obvaVexFragment, R.id.birthdaysFragment,
            R.id.pluginFragment, R.id.settingsFragment, R.id.notificationCenterFragment, R.id.messengerFragment,
            R.id.latestReactionsFragment)
        graphs.forEachIndexed { index, graphRes ->
            val graph = NavInflater(activity, provider).inflate(graphRes)
            assertEquals(graphIds[index], graph.id)
            // The !! turns a start destination id that is absent from the graph into a
            // NullPointerException.
            val start = graph.findNode(graph.startDestination)!!
            assertEquals(R.id.destinationStartFragment, start.id)
            // defaultValue is untyped, so the default must be an integer to equal the boxed index:
            // graph 2 passes with 2 and fails with "2".
            assertEquals(index, start.arguments["index"]!!.defaultValue)
            // The message names the missing screen by its resource entry name.
            tabScreens.forEach { assertNotNull("graph $index lacks ${activity.resources.getResourceEntryName(it)}", graph.findNode(it)) }
        }
    }
}
