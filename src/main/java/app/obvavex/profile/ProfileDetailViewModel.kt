package app.obvavex.profile

import app.context.ProfileContext
import androidx.lifecycle.viewModelScope
import app.navbar.BarButtonFactory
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
    val state: ProfileDetailState) : AnalyticsViewModel() {

    override val analyticsTracker: AnalyticsScreen? = AnalyticsScreen.PROFILE

    val store = config.profile

    val profileState by lazy {
        TabletNavBarStyle(config)
    }

    val contactAction by lazy {
        BarButtonFactory("export_contact").createButton(config)
    }

    val detailState by lazy {
        // The export contact button is appended only when the factory returns one.
        TopBarModel.create(state, config.title, true, null, profileState, arguments?.getJsonValue("inMasterDetailView")?.asBoolean() ?: false).let { navState ->
            contactAction?.let { navState.copy(buttons = navState.buttons + it) } ?: navState
        }
    }

    val detailsProvider by lazy {
        ProfileSectionBuilder(
            config,
            state.styleLiveData.value,
            TextActionHandler(this),
            LinkActionHandler(this),
            ViewActionHandler(this),
            DetailClickHandler(this)
        )
    }

    init {
        // Tracking starts as soon as the view model is created.
        becameVisible()
    }

    fun becameVisible() {
        // The flag makes tracking happen once per view model, even if called again after init.
        if (!trackingEnabled) {
            trackingEnabled = true
            // The top bar state is published before the analytics event is sent.
            mutableState.setValueSafely(detailState)
            // The analytics event is sent on the IO dispatcher so it stays off the main thread.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                trackPageView(config.analytics)
            }
        }
    }
}
