package app.content

import alerts.AlertDialogController
import alerts.AlertParams
import analytics.Analytics
import analytics.AnalyticsEventData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.browser.applyAppTheme
import app.context.ChannelContext
import app.context.RootContext
import app.context.ScreenContext
import app.core.ActionQueue
import app.core.PluginConstants
import app.nav.navigateSafely
import app.net.fetchJson
import app.ui.FragmentAttachListener
import app.ui.findNavController
import app.util.toJsonString
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.plugin.PluginType
import com.ortec.ess7.R
import json.jsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import plugin.Plugin
import java.util.TimeZone

/**
 * Navigation actions that open content screens, plugins and browsers for the current context.
 */
open class ContentNavigation(
  open val rootContext: RootContext,
  open val actionQueue: ActionQueue,
  open val dialogs: AlertDialogController,
  open val appState: AppState,
  open val analytics: Analytics,
  open val localizer: Localizer
) {

  /**
   * Opens the url in a Custom Tab once an activity is available.
   */
  private class OpenCustomTabCallback(private val url: Uri) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
      val customTabBuilder = CustomTabsIntent.Builder()
      customTabBuilder.applyAppTheme(activity)
      val customTab = customTabBuilder.build()
      customTab.launchUrl(activity, url)
    }
  }

  /**
   * Opens the url in an external app, if any can handle it.
   */
  private class OpenViewIntentCallback(private val url: Uri) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
      val intent = Intent(Intent.ACTION_VIEW, url)
      // Starting is skipped when no installed app resolves the intent, which avoids
      // ActivityNotFoundException.
      if (intent.resolveActivity(activity.applicationContext.packageManager) != null) {
        activity.startActivity(intent)
      }
    }
  }

  suspend fun openObvaVex(view: View, bundle: Bundle) {
    withContext(Dispatchers.Main) {
      view.findNavController().navigateSafely(R.id.to_obvaVexFragment, bundle)
    }
  }

  /**
   * Navigates to the IndexFragment with the parameters of the given channel context.
   */
  suspend fun handleSelectOnChannel(channelContext: ChannelContext, navController: NavController) {
    withContext(Dispatchers.Main) {
      val params = channelContext.params
      val bundle = Bundle()
      bundle.putParcelable(
        "navDestinationVariables",
        NavDestinationVariables(
          channelContext.toParcelable(),
          params?.toJsonString()
        )
      )
      navController.navigateSafely(R.id.to_indexFragment, bundle)
    }
  }

  /**
   * Resolves the plugin's entry point and opens it; falls back to the cached entry point
   * if loading fails.
   */
  suspend fun openPlugin(plugin: Plugin, view: View?): Unit? = withContext(Dispatchers.IO) {
    // The outer try exists only for the finally block; the inner try handles the fallback.
    try {
      try {
        val requestUrl = plugin.url.newBuilder()
          .addQueryParameter("redirect", false.toString())
          .addQueryParameter("app_scheme", PluginConstants.appSchemes.first())
          .build()
        val entryPointMap = rootContext.engine.services.httpClient.fetchJson(requestUrl)
          ?: return@withContext null
        val entryPointString = entryPointMap.jsonValue("entrypointUrl").opt<String>()
          ?: return@withContext null
        val uri = Uri.parse(entryPointString) ?: return@withContext null

        // remember the entry point so it can be used when loading fails later
        val entryPointStore = rootContext.engine.services.pluginEntryStore
        // The stored map is copied before it is changed, and this plugin's entry replaces any
        // older one under the same identifier.
        val entryPoints = entryPointStore.loadEntryPoints().toMutableMap()
        entryPoints[plugin.uniqueIdentifier] = entryPointString
        entryPointStore.saveEntryPoints(entryPoints)

        openPreferredBrowser(uri, plugin.browserType, view, plugin.url.toString())
      } catch (error: Throwable) {
        Log.e("ContentNavigation", "load pluginUrl failed", error)
        Log.w("ContentNavigation", "falling back to cache")

        val cachedEntryPoint = rootContext.engine.services.pluginEntryStore
          .loadEntryPoints()[plugin.uniqueIdentifier]
          ?: return@withContext null
        val existingUri = Uri.parse(cachedEntryPoint) ?: return@withContext null
        openPreferredBrowser(existingUri, plugin.browserType, view, plugin.url.toString())
      }
    } finally {
      // The loading LiveData is set on the main thread; setValue must not be called from the IO
      // dispatcher.
      withContext(Dispatchers.Main) {
        appState.loading.setValue(false)
      }
    }
  }

  /**
   * Opens the url with the given browser type, or with the configured default browser type.
   */
  suspend fun openPreferredBrowser(
    url: Uri?,
    pluginType: PluginType?,
    view: View?,
    entryPointUrl: String?
  ): Unit? = withContext(Dispatchers.IO) {
    // An explicit plugin type wins; otherwise the configured defaultBrowserType is matched by
    // value, and an unknown or missing value means EMBEDDED.
    val browserType = pluginType
      ?: rootContext.app.configuration.properties
        ?.jsonValue("defaultBrowserType")
        ?.opt<String>()
        ?.let { browserId -> PluginType.values().firstOrNull { it.value == browserId } }
      ?: PluginType.EMBEDDED

    // Browser type is resolved before this check, but a null url skips both navigation and
    // analytics.
    if (url == null) {
      return@withContext null
    }

    when (browserType) {
      PluginType.EMBEDDED -> {
        val context = ScreenContext(rootContext)
        context.hidesTabBar = true
        val parameters = mapOf(
          Pair("url", url.toString()),
          Pair("entryPointUrl", entryPointUrl)
        )
        val bundle = Bundle()
        bundle.putParcelable(
          "navDestinationVariables",
          NavDestinationVariables(
            context.toParcelable(),
            parameters.toJsonString()
          )
        )
        withContext(Dispatchers.Main) {
          // With no view there is no NavController, so the embedded browser is not opened.
          view?.let { it.findNavController().navigateSafely(R.id.to_pluginFragment, bundle) }
        }
      }
      PluginType.CUSTOM_TAB -> {
        // A prepared Custom Tabs session is tried first; if it throws, the tab is launched without
        // a session once an activity is attached.
        try {
          rootContext.engine.services.customTabsConnection.withSession { _, session ->
            actionQueue.enqueue(CustomTabSessionAction(session, url))
          }
        } catch (tryCustomTabsException: Throwable) {
          try {
            actionQueue.addFragmentAttachCallback(OpenCustomTabCallback(url))
          } catch (tryNullException: Throwable) {
            dialogs.showMessageDialog(
              AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK"),
              null
            )
          }
        }
      }
      PluginType.EXTERNAL -> {
        actionQueue.addFragmentAttachCallback(OpenViewIntentCallback(url))
      }
      else -> {
      }
    }

    // The event is recorded only when no entry point url was given; openPlugin always passes the
    // plugin url, so plugin opens are not logged here.
    if (entryPointUrl == null) {
      val urlString = url.toString()
      // This fragment holds bare key/value lines with no braces; it only forms valid JSON once it
      // is indented and spliced into the object below.
      val eventData = """
      "type": "browser_action",
      "msg": "$urlString"
    """.trimIndent()
      val currentTime = System.currentTimeMillis()
      // Offset in minutes with the sign flipped, so a zone ahead of UTC gives a negative value:
      // UTC+2 is 7200000 ms, which becomes 120 and then -120.
      val timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
      val indentedData = eventData.prependIndent("    ")
      val event = """
  {
    "cdate": $currentTime,
    "tz": $timezoneOffset,
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
$indentedData
  }
""".trimIndent()
      analytics.addChange(AnalyticsEventData(json = event))
    }
    Unit
  }
}
