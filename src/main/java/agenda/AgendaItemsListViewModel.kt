/*
 * Shows a channel's articles as a paged list. pagedItems reads them from the article DAO, converts
 * each row and then each page through two ItemFactory stages, and exposes the result as LiveData,
 * with a TimelineBoundaryCallback that can ask for the stored article count. becameVisible runs
 * when the screen appears: it publishes the top bar model, applies the tab-bar setting, and then
 * in a coroutine may mark the channel's notifications as read before tracking a page view. On
 * tablets, a tapped item's ArticleContext is posted to uiState.
 */
package agenda

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.toLiveData
import lordador.AgendaStyle
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.config2.notificationSettings
import androidx.lifecycle.viewModelScope
import app.magazine.TimelineBoundaryCallback
import app.navbar.TopBarModel
import app.article.model.ArticleDetailsWithProfiles
import app.context.AgendaItemContext
import app.ui.action.CellItem
import app.ui.AnalyticsViewModel
import app.ui.mapLiveData
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.ortec.ess7.R
import analytics.PageViewEventData
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgendaItemsListViewModel(
    val host: ChannelContext,
    val arguments: Map<String, Any?>?,
) : AnalyticsViewModel() {

    val mutableUiState = MutableLiveData<ArticleContext?>(null)
    val uiState: LiveData<ArticleContext?> = mutableUiState

    /**
     * Built from the "style" argument read as a map, and null when there are no arguments or no
     * such key.
     */
    val style = AgendaStyle(host, arguments?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any?>?)

    /**
     * Lazy, so it is read on first use in becameVisible, and it defaults to true when the argument
     * is missing.
     */
    val autoMarkNotificationsAsRead = lazy { arguments?.getJsonValue("autoMarkNotificationsAsRead")?.asBoolean() ?: true }

    val mutableLoading = MutableLiveData(true)
    /**
     * Follows the application's refresh flag; each value is cast to Boolean.
     */
    val loading = mapLiveData(host.applicationModel.isRefreshing) {
        (it as Boolean)
    }

    val isTablet = host.rootContext.source.app.appContext.resources.getBoolean(R.bool.isTablet)
    /**
     * On phones this is null and no click handler is set; on tablets clicks go to onClick.
     */
    val clickHandler = if (isTablet) this::onClick else null

    fun becameVisible() {
        // Falls back to host.headerText when no "title" argument is given.
        val title = (arguments?.getJsonValue("title")?.asType(String::class.java, true) as String?) ?: host.headerText
        val collapsibleNavBar = arguments?.getJsonValue("collapsibleNavBar")?.asBoolean() ?: false

        val model = TopBarModel.create(style, title, collapsibleNavBar, null, null, false, 28, null)
        setValueSafely(mutableState, model)

        if (host.hidesTabBar) {
            host.applicationModel.hideLoginScreen()
        } else {
            host.applicationModel.showLoginScreen()
        }

        // Fetch new notifications for this agenda
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            // Notifications are marked as read only when notifications are enabled in the app
            // config and autoMarkNotificationsAsRead is true.
            if (host.appConfig.notificationSettings.isEnabled && autoMarkNotificationsAsRead.value) {
                host.applicationModel.notificationModel.markNewArticleNotificationsForChannelAsRead(host.channel.id)
            }

            // Track the page view
            trackPageView(host.analytics)
        }
    }

    // Maps the channel's articles to list items, paged
    val pagedItems = run {
        val boundaryCallback = TimelineBoundaryCallback(host, this::countDataSourceArticles, viewModelScope)
        // Loads pages of 15 items, fetches more when within 10 items of an edge, and keeps at most
        // 40 items loaded.
        val config = Config(pageSize = 15, prefetchDistance = 10, enablePlaceholders = false, maxSize = 40)
        host.database
            .articleDao()
            .pagedArticlesByChannel(host.channel.id, host.channel.category)
            .map(ItemFactory<ArticleDetailsWithProfiles, AgendaItemContext>(this, 0))
            .mapByPage(ItemFactory<List<AgendaItemContext>, List<CellItem>>(this, 1))
            .toLiveData(config, boundaryCallback = boundaryCallback)
    }

    // Private

    private suspend fun countDataSourceArticles() =
        host.database.articleDao().countArticles(host.channel.id, host.channel.category)

    private fun onClick(v: View, ctx: ScreenContext) {
        ctx.hidesTabBar = host.hidesTabBar
        // ctx must be an ArticleContext, or the cast throws.
        setValueSafely(mutableUiState, ctx as ArticleContext)
    }

    // Analytics

    override val analyticsTracker = AnalyticsScreen.ARTICLE_LIST
    /**
     * The page view is keyed by the channel id as a string.
     */
    override val trackingInfo = PageViewEventData(AnalyticsContentType.CHANNEL, host.channel.id.toString())

    /**
     * Applies the tab-bar setting when the model is built; becameVisible applies it again on each
     * display.
     */
    init {
        if (host.hidesTabBar) {
            host.applicationModel.hideLoginScreen()
        } else {
            host.applicationModel.showLoginScreen()
        }
    }
}
