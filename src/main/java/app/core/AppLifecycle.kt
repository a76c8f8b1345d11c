/*
 * Turns the activity's current configuration into a WindowSize and posts it to the shared topic,
 * replacing the previous value.
 */
package app.core

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.ui.WindowSize
import app.ui.setValueSafely

/**
 * PluginEngine.appLifecycle: CoreActivity calls applyConfiguration in onCreate and on every configuration change; it
 * publishes the activity's window size in dp to windowSizeTopic, which VisibilityRules reads for the "screen"
 * minimumSize/maximumSize conditions (it must hold a value before rules run).
 */
class AppLifecycle(private val windowSizeTopic: MutableLiveData<WindowSize>) {

    fun applyConfiguration(activity: Activity) {
        val configuration = activity.resources.configuration
        // Both numbers follow the current orientation, so a rotation swaps width and height.
        setValueSafely(windowSizeTopic, WindowSize(configuration.screenWidthDp, configuration.screenHeightDp))
    }
}
