/*
 * Holds the setup that messenger tests share, all through the Robolectric application and its
 * PluginEngine. signIn must come first: it puts the config and resources on the server, signs in,
 * marks the wizard done, runs a full refresh and blocks until u1 is the current user. root() and
 * the models that tests build afterwards rely on the config and user it leaves. The other helpers
 * change server data directly or over HTTP, wait while idling the main looper, and build a
 * navigation controller whose fragment navigator only records destinations, so no screen is ever
 * created.
 */
package messenger

import content.signIn as signInByCode
import content.wizardDone
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.ortec.ess7.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.context.RootContext
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.net.FeatureScope
import backend.PlatformServer
import com.renmetix.androidcore.CoreApplication
import core.CoreViewModelFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * What the messenger tests share: the app as CoreApplication builds it, signed in through the app's own login
 * (the stub server's sign-in page code exchanged by AuthRepository), the CoreApplicationModel that CoreActivity's
 * factory makes, a root screen context as ContentViewModel makes it, and a WorkManager whose work runs only when
 * a test starts it (no constraint scheduling), as work-testing's helper sets one up.
 */
object AppHarness {
    /**
     * Getters rather than stored values, so each test reads the application Robolectric created
     * for it.
     */
    val app: CoreApplication get() = RuntimeEnvironment.getApplication() as CoreApplication
    val engine: PluginEngine get() = PluginEngine.from(app)

    /** Signs in as the seed's u1; the full refresh's user step (FullRefreshSyncJob) brings u1 as the current user. */
    fun signIn(server: PlatformServer): CoreApplicationModel {
        // The platform serves the resources archive (an empty zip) that the app installs with the config.
        @Suppress("UNCHECKED_CAST")
        synchronized(server) {
            (server.state["conf"] as MutableMap<String, Any?>)["resourcesUrl"] = server.url() + "resources.zip"
            (server.state.getOrPut("resources") { LinkedHashMap<String, Any>() } as MutableMap<String, Any>)["resources.zip"] = "PK\u0005\u0006" + "\u0000".repeat(18)
        }
        // The config and resources were put on the server before this call, so whatever sign-in
        // and the refresh below fetch already includes them.
        signInByCode(server)
        // The onboarding wizard is done, so a started shell stays on its content.
        synchronized(server) { server.wizardDone() }
        // The model comes from the same factory type the activity uses, built on this engine.
        val model = CoreViewModelFactory(engine).create(CoreApplicationModel::class.java)
        runBlocking { model.FullRefreshSyncJob()() }
        // The current user is polled even after the refresh returns, in case storing it finishes
        // on another thread.
        waitFor("the user") { engine.userProfileRepository.currentUser?.uid == "u1" }
        return model
    }

    fun root(): RootContext {
        // A null refresh result falls back to the client's last config; the `!!` fails only when
        // no config was ever loaded.
        val config = runBlocking { engine.remoteConfigClient.refresh() } ?: engine.remoteConfigClient.lastConfig!!
        return RootContext(FeatureScope.Factory(engine).create(config))
    }

    /** Posts a chat message to the server as another user (u2), as that user's app would. */
    @Suppress("UNCHECKED_CAST")
    fun postAsSecondUser(server: PlatformServer, conversationId: String, text: String) {
        // The second entry of the server's users gets the token t-u2; the membership check keeps
        // repeated calls from adding it twice.
        val tokens = server.list("users")[1]["tokens"] as MutableList<Any>
        if ("t-u2" !in tokens) tokens.add("t-u2")
        // execute() blocks until the reply, and any non-2xx status fails with the code in the
        // message.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "conversations/$conversationId/message")
            .header(PlatformServer.AUTH_HEADER, "t-u2")
            .post("""{"message":"$text"}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { check(it.isSuccessful) { "post: ${it.code}" } }
    }

    /** A group conversation with a small numeric id (the app uses conversation ids as notification request codes). */
    @Suppress("UNCHECKED_CAST")
    fun addConversation(server: PlatformServer, id: String, type: String, name: String?, members: List<String>) {
        synchronized(server) {
            // Members are copied into a mutable list so later server edits, such as adding or
            // removing a member, never touch the caller's list.
            server.list("conversations").add(mutableMapOf("id" to id, "members" to members.toMutableList(),
                "cdate" to "2026-12-01T09:00:00.000Z", "mdate" to "2026-12-01T09:00:00.000Z", "type" to type,
                "props" to mutableMapOf("name" to name, "image" to null), "newMsgCount" to 0L, "auto" to false))
        }
    }

    /** Waits, letting the main looper run, until the condition holds. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Each round idles the main looper before testing the condition, and the deadline is
        // checked only after a failed test, so a condition that becomes true on the last round
        // still passes.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // The short pause lets background threads progress between rounds.
            Thread.sleep(20)
        }
    }

    /** Records each screen that the content navigation opens. */
    @Navigator.Name("fragment")
    class Screens : Navigator<NavDestination>() {
        /**
         * Destination ids in the order navigate was called; viewOnScreen clears it after opening
         * the starting screen, so it holds only later navigations.
         */
        val opened = mutableListOf<Int>()
        override fun createDestination() = NavDestination(this)
        /**
         * Returns the destination without creating any fragment, so navigating has no UI effect.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
            opened += destination.id
            return destination
        }
        /**
         * Every pop reports success, so back navigation never fails.
         */
        override fun popBackStack() = true
    }

    /**
     * Dialog destinations in the graph need a navigator of this name; this one accepts them and
     * records nothing.
     */
    @Navigator.Name("dialog")
    class Dialogs : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    /** A view on the given screen of the content tab graph, hosted in an activity's content navigation host. */
    fun viewOnScreen(screens: Screens, openScreenAction: Int): View {
        // Both navigators are added before setGraph, which needs a navigator for every destination
        // type the graph uses.
        val controller = NavController(app)
        controller.navigatorProvider.addNavigator(screens)
        controller.navigatorProvider.addNavigator(Dialogs())
        controller.setGraph(R.navigation.content_navigation_0)
        controller.navigate(openScreenAction)
        // Cleared so a test sees only the navigations that it causes.
        screens.opened.clear()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The host takes the content nav host's id and gets the controller attached, so a
        // Navigation lookup from the returned child view finds this controller.
        val host = FrameLayout(activity).apply { id = R.id.content_nav_host_fragment }
        activity.setContentView(host)
        Navigation.setViewNavController(host, controller)
        return View(activity).also { host.addView(it) }
    }

    fun installWorkManager(context: Context = app): WorkManagerImpl {
        // One thread runs both the work and WorkManager's own tasks, in the order they are
        // submitted.
        val executor = Executors.newSingleThreadExecutor()
        val config = Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build()
        val taskExecutor = WorkManagerTaskExecutor(executor)
        val db = WorkDatabase.create(context, executor, true)
        // With empty scheduler lists, enqueued work is only stored and runs only when a test calls
        // startWork; setDelegate makes this the instance the app gets from WorkManager.
        val wm = WorkManagerImpl(context, config, taskExecutor, db, emptyList(), Processor(context, config, taskExecutor, db, emptyList()))
        WorkManagerImpl.setDelegate(wm)
        return wm
    }
}
