/*
 * Lets suspending callers reach the activity's content navigation. It posts a
 * FragmentAttachListener into the navigation state's LiveData, and the caller stays suspended
 * until that listener is called with the activity. getContentTag returns the root context of the
 * ContentNavigation tagged on the content container. onContentFragment also finds the nav host
 * view and runs a block with both. navigateTo posts a navigation without waiting.
 */
package app.core

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.content.ContentNavigation
import app.context.RootContext
import app.ui.FragmentAttachListener
import app.ui.setValueSafely
import com.ortec.ess7.R
import androidx.navigation.findNavController
import core.NavigationState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PluginDispatchQueue(private val host: NavigationState) {

    /**
     * If no ContentNavigation tag is set, this resumes with null.
     */
    suspend fun getContentTag(): RootContext? = suspendCoroutine {
        host.stateLiveData.setValueSafely(
            FragmentAttachListener { activity ->
                val nav = activity
                    .findViewById<ViewGroup>(R.id.content_container)
                    .getTag(R.id.content_container_navigation) as ContentNavigation?
                it.resume(nav?.rootContext)
            })
    }

    suspend fun onContentFragment(block: suspend (ContentNavigation, View) -> Unit) {
        // Resuming with null covers both a missing tag and a thrown lookup error, so block is
        // skipped rather than an exception reaching the caller.
        suspendCoroutine<Pair<ContentNavigation, View>?> {
            host.stateLiveData.setValueSafely(
                FragmentAttachListener { activity ->
                    try {
                        val nav = activity
                            .findViewById<ViewGroup>(R.id.content_container)
                            .getTag(R.id.content_container_navigation) as ContentNavigation?

                        if (nav != null) {
                            // This local host shadows the NavigationState field. It is the view of
                            // the content nav host fragment, which is passed to block as the
                            // container.
                            val host = activity.findViewById<View>(R.id.content_nav_host_fragment)
                            it.resume(nav to host)

                        } else {
                            // The new exception is only logged to record a stack trace and is
                            // never thrown.
                            Log.w("Navigation", "Could not navigate in content area", IllegalStateException())
                            it.resume(null)
                        }

                    } catch (e: Throwable) {
                        Log.e("Navigation", "Could not navigate in content area", e)
                        it.resume(null)
                    }
                })
        }?.let { block(it.first, it.second) }
    }

    /**
     * It does not suspend or report failure, and it navigates the main nav_host_fragment, not the
     * content nav host.
     */
    fun navigateTo(@IdRes id: Int) {
        host.stateLiveData.setValueSafely(FragmentAttachListener {
            it.findNavController(R.id.nav_host_fragment).navigate(id)
        })
    }
}
