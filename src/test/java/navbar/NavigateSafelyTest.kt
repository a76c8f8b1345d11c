/*
 * Checks navigateSafely on a real NavController whose graph holds two plain destinations: an id
 * the graph contains becomes the current destination, while an id it does not contain changes
 * nothing and raises no error. ScreenNavigator is a minimal Navigator, so the controller can own
 * bare NavDestinations without fragments or an activity.
 */
package navbar

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.navigation.navigateSafely
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The bar buttons and toolbar open screens with navigateSafely: a destination the current graph
 * can reach is opened, an unknown id (a second tap after the screen changed) is ignored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigateSafelyTest {

    /**
     * The Navigator.Name value is the key the NavigatorProvider files this navigator under.
     * Destinations made by createDestination carry that key, so the controller sends their
     * navigation to this navigator.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination tells the NavController that the navigation happened, so it
         * pushes the destination and updates currentDestination.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Navigator.Extras?) = destination
        override fun popBackStack() = true
    }

    @Test
    fun opensReachableDestinationsAndIgnoresOthers() {
        val controller = NavController(RuntimeEnvironment.getApplication())
        val screens = ScreenNavigator()
        controller.navigatorProvider.addNavigator(screens)
        // The graph is built on the provider's own NavGraphNavigator. Ids 10 and 20 are the two
        // screens and 10 is the start, so once the graph is set the current destination is 10.
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 1
            addDestination(screens.createDestination().apply { id = 10 })
            addDestination(screens.createDestination().apply { id = 20 })
            startDestination = 10
        }
        controller.graph = graph

        controller.navigateSafely(20, null)
        assertEquals(20, controller.currentDestination?.id)
        // No destination in the graph has id 99, so the call must return quietly and leave the
        // current destination at 20.
        controller.navigateSafely(99, null)
        assertEquals(20, controller.currentDestination?.id)
    }
}
