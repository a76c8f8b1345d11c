/*
 * Runs once a fragment is attached and scans the bottom navigation tabs for one whose screen
 * context matches the given article or channel. It writes that tab's index into the shared
 * reference and then resumes the waiting coroutine. Any other kind of context is never compared,
 * so the index stays as it was.
 */
package app.content

import androidx.fragment.app.FragmentActivity
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.tabs.tabs
import app.ui.FragmentAttachListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

// Stores the index of the last bottom navigation tab showing the same article or channel as [context].
private class TabIndexFinder(
    private val continuation: Continuation<Unit>,
    private val context: ScreenContext,
    private val index: Ref.ObjectRef<Int?>,
) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for ((i, tab) in bottomNavigationView.tabs().withIndex()) {
            when (context) {
                is ArticleContext -> {
                    // Tabs without an article context are skipped. A match needs both id and
                    // sourceId to be equal, so the same article id from two sources counts as two
                    // different articles.
                    val articleContext = (tab.context as? ArticleContext) ?: continue
                    if (articleContext.article.id == context.article.id && articleContext.article.sourceId == context.article.sourceId) {
                        index.element = i
                    }
                }

                is ChannelContext -> {
                    // Channels match only when both id and category are equal; tabs holding other
                    // contexts are skipped.
                    val channelContext = (tab.context as? ChannelContext) ?: continue
                    if (channelContext.channel.id == context.channel.id && channelContext.channel.category == context.channel.category) {
                        index.element = i
                    }
                }

                else -> {
                }
            }
        }

        // The continuation is resumed after the full scan, with or without a match.
        continuation.resume(Unit)
    }
}
