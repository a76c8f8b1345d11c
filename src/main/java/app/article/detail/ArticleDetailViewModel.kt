/*
 * Backs an article detail screen. Construction reads an optional "style" map from params into
 * toolbarState, picks the bottom bar's left and right items, decides whether a toolbar shows, and
 * adds the article id to the stored set of read articles. becameVisible is expected on each
 * showing: it publishes the top bar config, toggles the login screen, marks notifications read and
 * tracks a page view on a background dispatcher, then stamps lastShown. logPause pairs with it: it
 * turns lastShown into a view-duration event and clears the stamp.
 */
package app.article.detail

import analytics.Analytics
import analytics.AnalyticsEventData
import analytics.PageViewEventData
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction
import app.context.ArticleContext
import app.context.ChannelContext
import app.core.PluginEngine
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.article3.ArticleDetailModel
import app.article3.ThemeColorConfig
import app.navbar.BarButton
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.style.IconType
import app.style.StyleAttribute
import app.toolbar.ToolbarItem
import app.ui.AnalyticsViewModel
import app.ui.mapLiveData
import app.ui.setValueSafely
import java.util.Date
import java.util.TimeZone

class ArticleDetailViewModel(
    val host: ArticleContext,
    private val params: Map<String, Any?>?
) : AnalyticsViewModel() {

    @JvmField val toolbarState: ArticleDetailModel
    @JvmField val visibilityState: LiveData<Boolean>
    @JvmField val engine: ObservableBoolean
    @JvmField val menuFactory: ThemeColorConfig = ThemeColorConfig(host)
    /**
     * Lazy, so the two sources are only attached once a caller asks for the title.
     */
    private val titleLiveData: Lazy<MediatorLiveData<String>>

    val leftItems: List<ToolbarItem>
    val rightItems: List<ToolbarItem>
    val itemPair: Pair<List<ToolbarItem>, List<ToolbarItem>>
    val hasToolbar: Boolean

    override val analyticsTracker: AnalyticsScreen? = AnalyticsScreen.ARTICLE_DETAIL

    override val trackingInfo: PageViewEventData = PageViewEventData(
        AnalyticsContentType.ARTICLE,
        host.getArticle().id.toString()
    )

    /**
     * Start of the current visit; null means no visit is open, and logPause then does nothing.
     */
    private var lastShown: Date? = null

    init {
        // Stays null when params is null or has no "style" entry, and toolbarState receives that
        // null.
        val style = params?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any>?
        toolbarState = ArticleDetailModel(host, style)
        // Identity mapping, so visibility simply mirrors the application's isRefreshing value.
        visibilityState = mapLiveData(host.getApplicationModel().isRefreshing) { it }

        engine = host.getApplicationModel().loadingState
        // Built lazily on the first getTitleLiveData call; both sources re-render the article HTML,
        // and distinctUntilChanged skips repeated values from either source.
        titleLiveData = lazy {
            MediatorLiveData<String>().apply {
                addSource((host.feedState.value as LiveData<Any?>).distinctUntilChanged()) { value = toolbarState.renderHtml() }
                val liveData = host.userInfo.value as LiveData<Any?>?
                if (liveData != null) {
                    addSource(liveData.distinctUntilChanged()) { value = toolbarState.renderHtml() }
                }
            }
        }

        // A null result falls back to comments and like; an empty list is not null, so it yields
        // no left items.
        val leftAction = toolbarState.getToolbarItems(StyleAttribute.BOTTOM_BAR_LEFT_ITEMS)
        val leftDefault = listOf(ArticleToolbarAction.COMMENTS, ArticleToolbarAction.LIKE)
        leftItems = host.buildToolbarItems(leftAction ?: leftDefault)

        val rightActions = toolbarState.getToolbarItems(StyleAttribute.BOTTOM_BAR_RIGHT_ITEMS)
        val rightDefault = listOf(ArticleToolbarAction.SHARE, ArticleToolbarAction.BOOKMARK)
        rightItems = host.buildToolbarItems(rightActions ?: rightDefault)

        itemPair = Pair(leftItems, rightItems)

        val hideToolbar = toolbarState.resolveBoolean(StyleAttribute.HIDE_TOOL_BAR)
        // With hideToolbar null and the two default lists, 2 + 2 = 4 > 0 gives true; only an
        // explicit true forces false.
        hasToolbar = if (hideToolbar == true) false else leftItems.size + rightItems.size > 0

        // Mark the article as read
        val articleId = host.getArticle().id.toString()
        val repo = PluginEngine.from(host.getApplicationModel().appContext).readArticles
        // A null stored set starts empty; the set is written back only when the id is new, so
        // reopening an article stores nothing.
        val readSet = repo.getReadArticles()?.toMutableSet() ?: mutableSetOf()
        if (!readSet.contains(articleId)) {
            readSet.add(articleId)
            repo.setReadArticles(readSet)
        }
    }

    fun getTitleLiveData(): MediatorLiveData<String> = titleLiveData.value

    fun becameVisible() {
        // The top bar is published unless params holds hideNavBar set to true; null params always
        // publish it.
        if (
            params == null ||
            params.getJsonValue("hideNavBar").asBoolean() != true
        ) {
            val customTitle = params?.getJsonValue("title")?.asType(String::class.java, true)
            // Title priority: the "title" param, then the parent channel's header, then this
            // context's header, then host.title.
            val title = customTitle
                ?: (host.parent as? ChannelContext)?.getHeaderText()
                ?: host.getHeaderText()
                ?: host.title

            val collapsible = params?.getJsonValue("collapsibleNavBar")?.asBoolean() == true
            val inMaster = params?.getJsonValue("inMasterDetailView")?.asBoolean() == true

            val config = TopBarModel.create(
                toolbarState,
                title,
                collapsible,
                null, null,
                inMaster,
                12, null
            )

            // Null when the parent is not a ChannelContext, which passes the category check below.
            val category = (host.parent as? ChannelContext)?.channel?.category

            // The bookmarks button is added only outside the bookmarks channel and only when the
            // bookmark toolbar action is visible.
            if (category != "bookmarks_channel" && host.isToolbarItemVisible(ArticleToolbarAction.BOOKMARK)) {
                val bookmarkButton = BarButton.IconButton(
                    IconType.BOOKMARKS, text = "bookmarks",
                    onClick = { b -> host.createViewModel().openBookmarks(b, host) })
                mutableState.setValueSafely(NavigationBarConfig.copy(config, null, null, null, false, config.buttons + bookmarkButton, null, false, null, null, null, false, 2031))
            } else {
                mutableState.setValueSafely(config)
            }
        }

        if (host.hidesTabBar) {
            host.getApplicationModel().hideLoginScreen()
        } else {
            host.getApplicationModel().showLoginScreen()
        }

        // The login check, notification update and page-view tracking run on Dispatchers.Default,
        // not on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            if (host.rootContext.source.app.authRepository.isLoggedIn) {
                host.getApplicationModel().notificationModel
                    .markArticleNotificationsForArticleAsRead(host.getArticle().id)
            }
            val analy: Analytics = host.getAnalytics()
            trackPageView(analy)
        }

        // launch returns at once, so the stamp is set before the background work finishes.
        lastShown = Date()
    }

    suspend fun logPause() {
        // Exits when no becameVisible happened since the last pause, so a repeated pause logs
        // nothing.
        val beganAt = lastShown ?: return

        val analytics = host.getAnalytics()
        val article = host.getArticle()

        // A channelId of -1 is written as the quoted string "unknown channel" instead of a number.
        val channelId = if (article.channelId != -1L)
            "\"item\": ${article.channelId}"
        else
            "\"item\": \"unknown channel\""

        // msg carries the visit length in ms: shown at 10000 and paused at 12500 gives 2500.
        val inner = """
      "type": "view",
      "msg": ${System.currentTimeMillis() - beganAt.time},
      "renderer": "ArticleDetail",
      $channelId,
      "item_type": "platform_channel",
      "children": [{
        "id": ${article.id},
        "type": "platform_article",
        "source": ${article.sourceId},
        "source_type": "platform_source"
      }]
    """.trimIndent()

        val cdate = System.currentTimeMillis()
        // getOffset returns ms, so dividing by 60000 gives minutes; a zone two hours ahead of UTC
        // gives 120, sent as -120.
        val tz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val offset = -(tz)
        val deployType = "\"production\""

        // The inner fields are indented to sit inside the outer object, and trimIndent then strips
        // the shared leading indent; "{online}" is written literally.
        val payload = buildString {
            appendLine()
            appendLine("  {")
            appendLine("    \"cdate\": $cdate,")
            appendLine("    \"tz\": $offset,")
            appendLine("    \"deployType\": $deployType,")
            appendLine("    \"msgtype\": \"event\",")
            appendLine("    \"online\": \"{online}\",")
            appendLine(inner.prependIndent("    "))
            appendLine("  }")
        }.trimIndent()

        val json = AnalyticsEventData(
            0L, payload,
        )

        // The event id is passed as 0 and the whole JSON text goes in as the payload.
        analytics.add(json)

        // Clearing the stamp closes the visit so the next pause needs a new becameVisible.
        lastShown = null
    }
}
