/*
 * Base ViewModel that reports page views and publishes a navigation bar config. trackPageView
 * turns analyticsTracker and trackingInfo into a page-view event and adds it to the given
 * Analytics. Subclasses supply both by overriding these open properties.
 */
package app.ui

import analytics.Analytics
import analytics.AnalyticsEventBuilder
import analytics.PageViewEvent
import analytics.PageViewEventData
import app.navbar.NavigationBarConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen

abstract class AnalyticsViewModel : ViewModel() {
  open val analyticsTracker: AnalyticsScreen? = null

  open val trackingInfo: PageViewEventData? = null

  var trackingEnabled: Boolean = false

  val mutableState = MutableLiveData<NavigationBarConfig>()

  /**
   * Observers read this; writes go through mutableState.
   */
  val state: LiveData<NavigationBarConfig> = mutableState

  // Tracking
  open suspend fun trackPageView(analytics: Analytics) {
    // With no tracker, nothing is sent, even when trackingInfo is set.
    analyticsTracker?.let { screen ->
      analytics.add(AnalyticsEventBuilder.`buildPageViewEvent$default`(AnalyticsEventBuilder.INSTANCE, PageViewEvent(screen, trackingInfo), null, 2), false)
    }
  }
}
