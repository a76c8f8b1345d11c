/*
 * Builds the running app before each test. It starts a fresh PlatformServer whose config map a
 * subclass can edit through conf, then makes the PluginEngine and CoreApplicationModel, signs in,
 * and builds a RootContext over the refreshed remote config. Tests drive background work with
 * await, which polls a condition while running the main looper, and read what the server received
 * through its lists and inbox. Screens and Dialogs replace the fragment and dialog navigators, so
 * viewInContentGraph gives a view whose NavController records destinations instead of showing
 * fragments. The server is stopped after each test.
 */
package forms

import content.signIn
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import app.context.RootContext
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.net.FeatureScope
import backend.PlatformServer
import com.ortec.ess7.R
import com.squareup.moshi.Types
import core.CoreViewModelFactory
import engine.user.User
import json.JsonKt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The running app as CoreApplication builds it, against the stand-in server: the object graph, the app model that
 * CoreActivity's factory makes, and a root context over the config the app fetched from the server.
 */
abstract class AppGraph {
    lateinit var engine: PluginEngine
    lateinit var model: CoreApplicationModel
    lateinit var root: RootContext

    /** Changes to the server's config before the app fetches it. */
    open fun conf(conf: MutableMap<String, Any?>) {}

    @Before
    fun buildGraph() {
        Build.VERSION.SDK_INT
        // A server of its own for each test: what a test's app posts (preferences, the inbox) changes the server's state.
        server = PlatformServer.start(0)
        System.setProperty("renmetix.backend.url", server.url())
        // The server's config map, edited in place before the app fetches it.
        @Suppress("UNCHECKED_CAST")
        val conf = server.state["conf"] as MutableMap<String, Any?>
        // The platform serves the resources archive (an empty zip) that the app installs when the config's resources hash changes.
        conf["resourcesUrl"] = server.url() + "resources.zip"
        @Suppress("UNCHECKED_CAST")
        (server.state.getOrPut("resources") { LinkedHashMap<String, Any>() } as MutableMap<String, Any>)["resources.zip"] = "PK\u0005\u0006" + "\u0000".repeat(18)
        // The subclass hook runs after resourcesUrl is set and before the engine is built, so it
        // can override that entry, and the app sees its changes when it first fetches the config.
        conf(conf)
        engine = PluginEngine.from(RuntimeEnvironment.getApplication())
        model = CoreViewModelFactory(engine).create(CoreApplicationModel::class.java)
        // Signs in as the app does (the sign-in page's code exchanged for a token); this also stores the platform's URLs.
        signIn(server)
        // The remote config refresh must not return null here, because the root context's feature
        // scope is built from its result.
        root = RootContext(FeatureScope.Factory(engine).create(runBlocking { engine.remoteConfigClient.refresh()!! }))
    }

    /** The signed-in user as the full refresh brings it (FullRefreshSyncJob: the platform's profile of the token's user, u1);
     *  [change] edits that profile on the server first. */
    @Suppress("UNCHECKED_CAST")
    fun signedInUser(change: MutableMap<String, Any?>.() -> Unit = {}): User {
        // Edits the one profile with uid "u1" while holding the server's lock; single throws if
        // there is none or more than one.
        synchronized(server) { (server.list("profiles").single { it["uid"] == "u1" } as MutableMap<String, Any?>).change() }
        runBlocking { model.FullRefreshSyncJob()() }
        await("the user") { engine.userProfileRepository.currentUser != null }
        return engine.userProfileRepository.currentUser!!
    }

    /**
     * Moshi reads untyped JSON numbers as Double, so callers convert them through Number.
     */
    @Suppress("UNCHECKED_CAST")
    fun parse(json: String): MutableMap<String, Any> =
        JsonKt.moshi().adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            .fromJson(json) as MutableMap<String, Any>

    /** The messages that reached the server's analytics inbox (POST inbox.py), as their "msg" maps. */
    fun inbox(): List<Map<*, *>> = server.list("inbox").map { it["msg"] as Map<*, *> }

    /**
     * Runs every task queued on the main looper right away.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (bounded) for background work, running the main looper in between. */
    fun await(what: String, done: () -> Boolean) {
        // For example, a condition that turns true after 300 ms is polled about 15 times, each
        // pass running the main looper and then sleeping 20 ms; after 20 s the check throws
        // instead.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
        // A last idle runs main-thread work that the finished background task posted, before the
        // caller asserts.
        idle()
    }

    /** Shows the dialog that the app queued on the navigation state, in a plain activity. */
    fun showQueuedDialog(): androidx.appcompat.app.AlertDialog? {
        // Null when nothing is queued on the navigation state.
        val listener = engine.navigationState.stateLiveData.value ?: return null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        listener.onFragmentAttached(activity)
        idle()
        // Only an AppCompat AlertDialog is returned; any other kind of dialog gives null.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog
    }

    /** Records each screen that is opened. */
    @Navigator.Name("fragment")
    class Screens : Navigator<NavDestination>() {
        /**
         * The destination id and arguments of every navigate call, in call order.
         */
        val opened = mutableListOf<Pair<Int, Bundle?>>()
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination lets the NavController put it on its back stack without any
         * fragment being created.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
            opened += destination.id to args
            return destination
        }
        override fun popBackStack() = true
    }

    @Navigator.Name("dialog")
    class Dialogs : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    /** A view of a screen in the content tab graph (content_navigation_0), hosted in the activity's content navigation host. */
    fun viewInContentGraph(screens: Screens): View {
        val controller = NavController(engine.appContext)
        controller.navigatorProvider.addNavigator(screens)
        controller.navigatorProvider.addNavigator(Dialogs())
        // Setting the graph navigates to its start destination, which Screens records; clearing
        // the list afterwards leaves only what the test triggers.
        controller.setGraph(R.navigation.content_navigation_0)
        screens.opened.clear()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val host = FrameLayout(activity).apply { id = R.id.content_nav_host_fragment }
        activity.setContentView(host)
        // The controller is attached to the host that carries the content host id; the returned
        // child view finds it by walking up its parents.
        Navigation.setViewNavController(host, controller)
        return View(activity).also { host.addView(it) }
    }

    @After
    fun stopServer() = server.stop()

    companion object {
        // Replaced in every buildGraph, so it always refers to the current test's server.
        lateinit var server: PlatformServer
    }
}
