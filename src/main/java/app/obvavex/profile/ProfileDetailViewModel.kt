/*
 * Holds the state of a profile detail screen. Construction calls becameVisible, which publishes
 * the top bar model once and starts page-view tracking on an IO coroutine. The top bar model is
 * built lazily from the nav bar style and header text, with the contact export button appended
 * when the factory yields one. detailsProvider builds the profile sections, wired to the phone,
 * email, in-app message and WhatsApp click handlers.
 */
package app.obvavex.profile

import android.view.View
import app.context.ProfileContext
import androidx.lifecycle.viewModelScope
import app.navbar.BarButtonFactory
import app.navbar.NavigationBarConfig
import app.navbar.TabletNavBarStyle
import app.navbar.TopBarModel
import app.profile.config.ProfileSectionBuilder
import app.ui.AnalyticsViewModel
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileDetailViewModel(
    val config: ProfileContext,
    val arguments: Map<String, Any>?,
    state: ProfileScreen) : AnalyticsViewModel() {

    override val analyticsTracker: AnalyticsScreen? = AnalyticsScreen.PROFILE

    val store = config.profile

    /** The screen style (subtitle field, avatar fallback) that the header binding reads. */
    @JvmField val screen = state

    val profileState by lazy {
        TabletNavBarStyle(config)
    }

    val contactAction by lazy {
        BarButtonFactory("export_contact", null, null).createButton(config)
    }

    val detailState by lazy {
        // inMasterDetailView defaults to false when the arguments or the key are missing; when
        // contactAction is null, the model is used unchanged.
        TopBarModel.create(state, config.getHeaderText(), true, null, profileState, arguments?.getJsonValue("inMasterDetailView")?.asBoolean() ?: false, 0, null).let { navState ->
            contactAction?.let { NavigationBarConfig.copy(navState, null, null, null, false, navState.buttons + it, null, false, null, null, null, false, 2047 - 16) } ?: navState
        }
    }

    val detailsProvider by lazy {
        ProfileSectionBuilder(
            config,
            state.cardAdapter.value as ProfileScreen.ProfileCard,
            PhoneClickHandler(this) as (View, String) -> Unit,
            EmailClickHandler(this) as (View, String) -> Unit,
            InAppMessageClickHandler(this) as (View, String) -> Unit,
            WhatsAppClickHandler(this) as (View, String) -> Unit
        )
    }

    init {
        becameVisible()
    }

    fun becameVisible() {
        // trackingEnabled guards against repeat calls, so only a call made while it is false
        // publishes state and tracks a page view.
        if (!trackingEnabled) {
            trackingEnabled = true
            mutableState.setValueSafely(detailState)
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                trackPageView(config.analytics)
            }
        }
    }
}
