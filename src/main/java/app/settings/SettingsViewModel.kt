package app.settings

import app.context.ScreenContext
import app.detection.viewModelScope
import app.navbar.TopBarModel
import app.ui.AnalyticsViewModel
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsViewModel2(val host: ScreenContext,
                        componentData: Map<String, Any?>?): AnalyticsViewModel() {

    val formData = TopBarModel(host, componentData)

    /**
     * The tab bar being shown means read-only.
     */
    val isReadOnly = !host.hidesTabBar

    val sectionData: Map<String, Any?>? = componentData
        ?.getJsonValue<String>("name", false)
            ?.let { host.componentRegistry.sectionsFor(it) }

    /**
     * Falls back to the "main" sections when the component has no name or its name has no
     * registered sections. This throws if "main" is not registered.
     */
    val preferences = SettingsTable.create(sectionData ?: host.componentRegistry.sectionsFor("main")!!, host.rootContext)

    var checksum = host.currentState?.calculateChecksum()

    override val analyticsScreen: AnalyticsScreen
        get() = AnalyticsScreen.SETTINGS

    fun becameVisible() {
        setValueSafely(mutableState, formData.create(preferences.style, true))
        host.imageLoader.let {
            if(host.hidesTabBar) {
                it.hideLoginScreen()
            } else {
                it.showLoginScreen()
            }
        }
        // Resetting handled lets a later refreshIfChanged trigger a refresh again.
        preferences.handled = false
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            trackEvent(host.preferences)
        }
    }

    fun refreshIfChanged() {
        this.trackingEnabled = false
        host.imageLoader.showLoginScreen()
        host.currentState?.let { user ->
            val checksum1 = user.calculateChecksum()
            // A refresh runs only when the user's checksum changed since the last check and the
            // table has not already handled it. The new checksum is stored so the same change does
            // not trigger a second refresh.
            if (checksum1 != checksum && preferences.handled == false) {
                checksum = checksum1
                // GlobalScope lets the refresh keep running after the view model is cleared.
                GlobalScope.launch(Dispatchers.IO) {
                    host.imageLoader.initiateFullRefresh()
                }
            }
        }
    }
}
