/*
 * Runs a notification center screen: it builds the empty-state style and the list table from the
 * screen args, sets up the top bar with a menu button, and exposes a loading flag. When the tab
 * bar is visible, loading mirrors the app-wide refresh state and refresh delegates to the
 * application model. Otherwise the view model refreshes the repository itself and drives a local
 * flag. Construction calls initToolbar, whose trackingEnabled guard makes its setup run only once.
 * Menu clicks are passed to MenuItemClickHandler along with the anchor view.
 */
package notifications

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import app.context.ScreenContext
import app.emptygrid.NotificationsEmptyState
import app.i18n.UiStringKey
import app.style.IconType
import json.getJsonValue
import json.asType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navbar.BarButton
import app.navbar.TopBarModel
import app.navbar.NavigationBarConfig
import notifications.content.ContentNotificationsManager
import notifications.content.NotificationCenterClient
import app.ui.AnalyticsViewModel
import app.ui.mapLiveData
import app.ui.setValueSafely

class NotificationCenterViewModel(
    val host: ScreenContext,
    private val args: Map<String, Any>?
) : AnalyticsViewModel() {
    /**
     * A null args map or a missing "style" entry passes null to the empty-state model.
     */
    @JvmField val style: NotificationsEmptyState = NotificationsEmptyState(
        host,
        args?.getJsonValue("style")?.asType<Map<String, Any>>()
    )

    private val loadingState = MutableLiveData(false)

    // With a visible tab bar the shared refresh state is shown, otherwise the local one
    val loading: LiveData<Boolean> =
        if (!host.hidesTabBar) {
            // The identity mapping republishes isRefreshing unchanged.
            mapLiveData(host.applicationModel.isRefreshing) { it }
        } else {
            loadingState
        }

    private val repository: NotificationCenterClient = host.applicationModel.notificationModel

    private val navBarButton: BarButton.IconButton =
        BarButton.IconButton(IconType.MORE, text = "Menu", onClick = { showNavBarMenu(it) })

    /**
     * The bar button's onClick passes its own view here, so the popup is anchored to that button.
     */
    fun showNavBarMenu(holderView: View) {
        val popup = PopupMenu(holderView.context, holderView)
        popup.menu.add(0, 0, 0, host.strings.translate(UiStringKey.NOTIFICATION_PROMPT_SETTINGS))
        popup.menu.add(0, 0, 1, host.strings.translate(UiStringKey.NOTIFICATION_PROMPT_CLEAR_ALL))
        // listModel is lazy, so opening the menu may create the table.
        val listItems = listModel.items.value
        // Clear-all, at index 1 by its order, is disabled while the list has no value or no items.
        if (listItems == null || listItems.isEmpty()) {
            popup.menu.getItem(1).isEnabled = false
        }
        popup.setOnMenuItemClickListener(MenuItemClickHandler(this, holderView))
        popup.show()
    }

    /**
     * Created lazily and first used inside initToolbar during construction.
     */
    private val cache: ContentNotificationsManager by lazy {
        ContentNotificationsManager(host.rootContext.source.app.appContext)
    }

    val listModel: NotificationsTable by lazy { NotificationsTable(host.rootContext, style) }

    init {
        initToolbar()
        if (host.hidesTabBar) {
            host.applicationModel.hideLoginScreen()
            // This refresh only runs in hidden-tab-bar mode, on Dispatchers.Default, and does not
            // touch loadingState.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                repository.refreshNotifications()
            }

        } else {
            host.applicationModel.showLoginScreen()
        }
    }

    fun initToolbar() {
        // Guards all setup below, so a repeated call does nothing.
        if (!trackingEnabled) {
            trackingEnabled = true
            val defaultNavBar = TopBarModel.create(style,
                args?.getJsonValue("title")?.asType<String>()
                    ?: host.strings.translate(UiStringKey.NOTIFICATION_CENTER_TITLE),
                false, null, null, true, 14, null
            )

            // The copy swaps in a button list holding only navBarButton.
            mutableState.setValueSafely(NavigationBarConfig.copy(defaultNavBar, null, null, null, false, listOf(navBarButton), null, false, null, null, null, false, 2047 - 16))

            if (host.hidesTabBar) {
                host.applicationModel.hideLoginScreen()
            } else {
                host.applicationModel.showLoginScreen()
            }

            cache.cancelNotificationCenterNotifications()

            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                trackPageView(host.analytics)
            }
        }
    }

    fun refresh() {
        // viewModelScope runs on the main dispatcher by default.
        viewModelScope.launch {
            // Failures are swallowed
            runCatching {
                if (!host.hidesTabBar) {
                    host.applicationModel.initiateFullRefresh()

                } else {
                    loadingState.setValueSafely(true)
                    // The finally block clears the flag even when the refresh throws.
                    try {
                        repository.refreshNotifications()
                    } finally {
                        loadingState.setValueSafely(false)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the repository finishes, so callers must supply a coroutine.
     */
    suspend fun clearAllNotifications() {
        repository.markAllNotificationsAsRead()
    }

    override val analyticsTracker: AnalyticsScreen
        get() { return AnalyticsScreen.NOTIFICATION_CENTER }

}
