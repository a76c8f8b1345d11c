/*
 * Decides whether the screen's arguments describe a plugin or a plain web page, and builds
 * everything else from that choice. The init block resolves the plugin once, then uses it to pick
 * the analytics screen, the page-view data and the display mode before it creates the
 * PluginController. becameVisible does its work only on its first call, because trackingEnabled
 * guards it. That call publishes the top bar with a refresh button, sets the login screen and logs
 * the page view. The refresh button and globalRefresh share one path: they fire refreshTrigger and
 * then start a full refresh of the application model.
 */
package app.plugin

import android.os.Bundle
import app.context.ScreenContext
import androidx.lifecycle.viewModelScope
import app.i18n.UiStringKey
import app.navbar.BarButton
import app.navbar.NavigationBarConfig
import app.navbar.SecondaryTopBarModel
import app.navbar.TopBarModel
import app.net.parseHttpUrl
import app.style.IconType
import app.style.LocalImageResource
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.mapLiveData
import app.ui.setValueSafely
import analytics.PageViewEventData
import com.renmetix.androidcore.content.tabs.TabType
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.renmetix.androidcore.engine.plugin.PluginDisplayMode
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import plugin.Plugin
import plugin.PluginViewModel as PluginController
import json.asType

class PluginViewModel(
    private val host: ScreenContext,
    private val arguments: Map<String, Any?>?,
    val topBarModel: SecondaryTopBarModel
) : AnalyticsViewModel() {
    var savedState: Bundle? = null

    /**
     * Mirrors the application model's refresh flag unchanged, so every screen shows the same
     * global refresh state.
     */
    val isRefreshing = mapLiveData(host.applicationModel.isRefreshing) { it }
    val refreshTrigger = SingleLiveEvent<Any>()

    /**
     * Falls back to true when the arguments are null or carry no swipeToRefreshEnabled value.
     */
    val swipeToRefreshEnabled = arguments?.getJsonValue("swipeToRefreshEnabled")?.asBoolean() ?: true

    val emptyErrorTitle = host.strings.translate(UiStringKey.EMPTY_ERROR_TITLE)
    val emptyErrorMessage = host.strings.translate(UiStringKey.EMPTY_ERROR_MESSAGE)
    val emptyChannelIcon by lazy { LocalImageResource("empty_channel.png", null) }

    val pluginViewModel: PluginController
    private val analyticsScreen: AnalyticsScreen
    private val pageViewData: PageViewEventData
    private val refreshButton: BarButton.IconButton

    init {
        // Stays null when tabType is missing or is not a string, so only an explicit URL tab
        // blocks plugin handling.
        val tabType =
            arguments?.getJsonValue("tabType")?.asType<String>()?.let { TabType.fromValue(it) }
        // A URL tab or missing arguments always gives a null plugin, even when a url argument is
        // present.
        val plugin = if (tabType == TabType.URL || arguments == null) {
            // Avoid plugin handling regular URLs
            null
        } else {
            (arguments.getJsonValue("url").asType<String>()
                ?.let { url -> parseHttpUrl(url) }
                ?.let {
                    Plugin.createPlugin(
                        url = it,
                        remoteConfig = host.appConfig
                    )
                })
                ?: Plugin.fromData(
                    arguments,
                    host.appConfig,
                    null
                )
        }

        this.analyticsScreen = if (plugin != null) AnalyticsScreen.PLUGIN else AnalyticsScreen.WEB
        this.pageViewData = if (plugin != null) {
            // Reports entryPointUrl when it parses, otherwise the plugin's own url.
            val pageId = arguments?.getJsonValue("entryPointUrl")?.asType<String>()
                ?.let { url -> parseHttpUrl(url) }

            PageViewEventData(
                AnalyticsContentType.PLUGIN,
                pageId?.toString() ?: plugin.url.toString()
            )
        } else {
            // The web page view records the raw url string, or an empty id when no url is given.
            PageViewEventData(
                AnalyticsContentType.WEB,
                arguments?.getJsonValue("url")?.asType<String>() ?: ""
            )
        }

        // Plugins open as POPUP when the host hides the tab bar and as TAB otherwise; a web page
        // gets no mode.
        val displayMode = if (plugin != null) {
            if (host.hidesTabBar) PluginDisplayMode.POPUP else PluginDisplayMode.TAB
        } else {
            null
        }

        pluginViewModel = PluginController(host, arguments, plugin, displayMode)

        // Sets the login screen here and again in becameVisible, so a screen that becomes visible
        // later applies its own setting again.
        if (host.hidesTabBar) {
            this.host.applicationModel.hideLoginScreen()
        } else {
            this.host.applicationModel.showLoginScreen()
        }

        // Create refresh button
        refreshButton = BarButton.IconButton(
            model = IconType.REFRESH,
            text = "refresh",
            onClick = { globalRefresh() },
            enabled = true
        )
    }

    fun becameVisible() {
        // Only the first call does any work; later calls return at once while trackingEnabled
        // stays true.
        if (!trackingEnabled) {
            trackingEnabled = true

            val sourceModel = TopBarModel.create(
                topBarModel,
                arguments?.getJsonValue("title")?.asType<String>(),
                false, null, null, false, 30, null
            )
            // The refresh button is placed before any buttons the source top bar already has.
            mutableState.setValueSafely(NavigationBarConfig.copy(sourceModel, null, null, null, false, listOf(refreshButton) + sourceModel.buttons, null, false, null, null, null, false, 2047 - 16))

            if (host.hidesTabBar) {
                this.host.applicationModel.hideLoginScreen()
            } else {
                this.host.applicationModel.showLoginScreen()
            }

            // Page-view tracking runs on the Default dispatcher so analytics work stays off the
            // main thread.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                trackPageView(host.analytics)
            }
        }
    }

    fun globalRefresh() {
        // Trigger refresh
        refreshTrigger.setValue(null)

        viewModelScope.launch(Dispatchers.Default) {
            // Reload the images
            runCatching {
                host.applicationModel.initiateFullRefresh()
            }
        }
    }

    override val trackingInfo: PageViewEventData
        get() = pageViewData

    override val analyticsTracker: AnalyticsScreen
        get() = analyticsScreen
}
