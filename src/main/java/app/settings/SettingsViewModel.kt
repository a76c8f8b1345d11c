/*
 * Backs a settings screen. It picks a settings table from app configuration and shows the top bar
 * and login screen when the screen becomes visible. It starts a full app refresh when the user's
 * checksum differs from the recorded one and the table has not marked the change handled.
 */
package app.settings

import app.context.ScreenContext
import androidx.lifecycle.viewModelScope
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

    val isReadOnly = !host.hidesTabBar

    /**
     * The component's name selects settings.<name>. Without a name or a matching entry,
     * settings.main is used, and the !! throws if that is missing too.
     */
    val sectionData: Map<String, Any?>? = componentData
        ?.getJsonValue("name")?.asType(String::class.java, false)
            ?.let { host.appConfig.getValue("settings.$it").asType(Map::class.java, true) as Map<String, Any?>? }

    val preferences = SettingsTable.create(sectionData ?: (host.appConfig.getValue("settings.main").asType(Map::class.java, true) as Map<String, Any?>?)!!, host.rootContext)

    /**
     * This is the baseline recorded at construction, which refreshIfChanged compares and replaces.
     */
    var checksum = host.currentState?.calculateChecksum()

    override val analyticsTracker: AnalyticsScreen
        get() = AnalyticsScreen.SETTINGS

    fun becameVisible() {
        setValueSafely(mutableState, TopBarModel.create(formData, preferences.tableId, true, null, null, false, 28, null))
        host.applicationModel.let {
            if(host.hidesTabBar) {
                it.hideLoginScreen()
            } else {
                it.showLoginScreen()
            }
        }
        // This is reset on each appearance so that the next refreshIfChanged can act.
        preferences.handled = false
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            trackPageView(host.analytics)
        }
    }

    fun refreshIfChanged() {
        this.trackingEnabled = false
        host.applicationModel.showLoginScreen()
        host.currentState?.let { user ->
            val checksum1 = user.calculateChecksum()
            if (checksum1 != checksum && preferences.handled == false) {
                checksum = checksum1
                // GlobalScope keeps this refresh running even after the view model is cleared.
                GlobalScope.launch(Dispatchers.IO) {
                    host.applicationModel.initiateFullRefresh()
                }
            }
        }
    }
}
