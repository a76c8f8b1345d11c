/*
 * Runs once a fragment is attached and scans the bottom navigation tabs for plugin tabs. It
 * rebuilds each plugin from the tab's params and writes any matching index into the shared
 * reference. It then resumes the waiting coroutine, which reads the index afterwards. When nothing
 * matches, the reference keeps whatever it held before.
 */
package app.content

import androidx.fragment.app.FragmentActivity
import app.net.parseHttpUrl
import app.tabs.tabs
import app.ui.FragmentAttachListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmetix.androidcore.content.tabs.TabType
import com.ortec.ess7.R
import json.getJsonValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import plugin.Plugin

// Stores the index of the last plugin tab whose plugin has the same url as [plugin].
private class PluginTabFinder(
    private val continuation: Continuation<Unit>,
    private val plugin: Plugin,
    private val index: Ref.ObjectRef<Int?>,
    private val navigation: ContentNavigation,
) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val tabs = bottomNavigationView.tabs()
        if (tabs.isNotEmpty()) {
            for ((i, tab) in tabs.withIndex()) {
                if (tab.type == TabType.PLUGIN) {
                    // Plugin tabs without params cannot be rebuilt, so they are skipped.
                    val tabParams = tab.params ?: continue
                    // The plugin is built from the url parameter first. If that parameter is
                    // missing, cannot be parsed, or creation returns null, the plugin is rebuilt
                    // from the whole params object.
                    val tabPlugin = run {
                        val url = tabParams.getJsonValue("url").asType(String::class.java, false)
                        val parsedUrl = url?.let { parseHttpUrl(it) }
                        (if (parsedUrl != null) Plugin.createPlugin(parsedUrl, navigation.configuration(), null, null) else null) ?: Plugin.fromData(tabParams, navigation.configuration(), null)
                    }
                    if (tabPlugin != null && tabPlugin.url == plugin.url) {
                        index.element = i
                    }
                }
            }
        }

        // The continuation is resumed after the scan on every path, whether or not a match was
        // found.
        continuation.resume(Unit)
    }
}
