/*
 * Helpers the sync tests share for reaching the signed-in app's graph and model, and for waiting
 * on background work under Robolectric. Suspend calls run on the IO dispatcher. io simply blocks
 * the test thread, while run and waitUntil keep advancing the main looper and its clock, so work
 * the app posts to the main thread can finish in the meantime. navigatedIds gives a listener a
 * FragmentActivity with a recording NavController to see where it navigates.
 */
package sync

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.ui.FragmentAttachListener
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreApplication
import core.CoreViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the sync tests share: the app's graph, the app model as CoreActivity builds it (content.signIn signs the user in). */
object Sync {
    /**
     * `!!` fails the test if CoreApplication has not built its graph.
     */
    fun engine(): PluginEngine = (RuntimeEnvironment.getApplication() as CoreApplication).component!!

    /** The app model as CoreActivity's factory builds it from the graph. */
    fun model(engine: PluginEngine): CoreApplicationModel = CoreViewModelFactory(engine).create(CoreApplicationModel::class.java)

    /**
     * Blocks the calling thread without advancing the main looper, so it suits blocks that need no
     * main-thread work.
     */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs [block] off the main thread while the main looper keeps running, as the app's model calls run in the app. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T> run(block: suspend () -> T): T {
        // GlobalScope ties the call to no scope that could cancel it; getCompleted below rethrows
        // the call's exception if it failed.
        val call = kotlinx.coroutines.GlobalScope.async(Dispatchers.IO) { block() }
        // The call gets the same 20-second limit as any other wait.
        waitUntil("the call") { call.isCompleted }
        return call.getCompleted()
    }

    /** Runs the main looper (and its clock) until [done], for work that the app finishes in the background. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // check throws an IllegalStateException naming the awaited thing once 20 seconds have
            // passed since the first check.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Each round moves the main looper's clock forward by 20 ms and runs the tasks due by
            // then; the real 20 ms sleep gives IO threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The messages that inbox.py received. */
    fun inbox(server: PlatformServer): List<Map<*, *>> = server.list("inbox").map { it["msg"] as Map<*, *> }

    /** Hands [listener] an activity as CoreActivity's nav host would be, and returns the ids it navigated to. */
    fun navigatedIds(listener: FragmentAttachListener): List<Int> {
        // setup() takes the activity through create, start and resume before it is used.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = FrameLayout(activity).apply { id = R.id.nav_host_fragment }
        activity.setContentView(host)
        val ids = mutableListOf<Int>()
        // Only the two navigate(resId) overloads are recorded; other navigate calls go to
        // NavController as usual.
        Navigation.setViewNavController(host, object : NavController(activity) {
            override fun navigate(resId: Int) {
                ids += resId
            }

            override fun navigate(resId: Int, args: Bundle?) {
                ids += resId
            }
        })
        // The ids are returned as soon as the listener returns, so any navigation it leaves for
        // later is not counted.
        listener.onFragmentAttached(activity)
        return ids
    }
}
