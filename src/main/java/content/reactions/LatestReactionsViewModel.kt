package content.reactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.item.ArticleItem as CardItem
import app.clients.ClientRegistry
import app.context.ArticleContext
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.navbar.TopBarModel
import app.comments.CommentsEmptyState
import app.ui.AnalyticsViewModel
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LatestReactionsViewModel(
    private val host: ScreenContext,
    private val args: Map<String, Any?>?
) : AnalyticsViewModel() {
    
    /**
     * Style comes from the "style" entry of the arguments; with no arguments ScreenStyle gets
     * null.
     */
    val header = CommentsEmptyState(host, args?.let { a ->
        a.getJsonValue("style").asType(Map::class.java, true) as Map<String, Any?>?
    })
    
    // LOADING STATE: Loading indicator, cleared once a refresh has finished
    val loadingState = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = loadingState
    
    private val emptyState = MutableLiveData<Boolean>(false)
    /**
     * Emptiness status for the list
     * Set when a completed load yields zero results
     */
    val isEmpty: LiveData<Boolean> = emptyState
    
    /**
     * Built lazily, only when first read, from the host's platform services, app context and its
     * app component.
     */
    private val cellSource by lazy {
        val component = host.rootContext.source.app
        ClientRegistry(
            component.serviceFactory,
            component.database,
            component.configLoader,
            component.timelineClient,
            component.profilesClient,
            component.appContext
        )
    }
    
    // DATA FLOW: For each latest comment stored locally, looks up the article details
    // and builds a card item; comments without article details are skipped
    val cells: LiveData<List<CardItem>> = Transformations.switchMap(host.database.latestCommentDao().observeFeedProfiles()) { comments ->
        liveData {
            // Article lookups run on the Default dispatcher so the database reads stay off the
            // main thread; the results are emitted back through liveData.
            val items = withContext(Dispatchers.Default) {
                comments.mapNotNull { comment ->
                    // Retrieve the full article details for this comment
                    val details = host.database.articleDao().findArticleWithSource(
                        comment.latestComment.articleId,
                        comment.latestComment.channelId,
                        comment.latestComment.channelCategory
                    ) ?: return@mapNotNull null
                    
                    CardItem(ArticleContext.createWithProfiles(details, host), comment, args)
                }
            }
            // Emitting before the empty check keeps the list current even when the empty message
            // is about to be shown; a result delivered before the first refresh finishes is
            // checked by refreshContent instead.
            emit(items)
            
            // EMPTY STATE: Show empty message if a completed load returned nothing
            if (loaded) {
                // Later results clear it again, as refreshContent may have checked a list that
                // its refresh was about to replace.
                emptyState.setValueSafely(items.isEmpty())
            }
        }
    }
    
    override val analyticsTracker: AnalyticsScreen = AnalyticsScreen.REACTIONS
    
    /** Set once the first refresh has finished */
    private var loaded = false

    /**
     * Called when the view becomes visible to the user
     * On the first call sets up the top bar, the host's screen state and analytics;
     * always refreshes the data
     *
     * ACTION: Updates navigation bar configuration via [mutableState]
     */
    fun becameVisible() {
        // trackingEnabled guards the one-time setup, so repeated visibility calls only refresh the
        // data.
        if (!trackingEnabled) {
            trackingEnabled = true
            
            // TOP BAR MODEL UPDATE: Title from the arguments, or the default
            // latest reactions title; close button shown
            mutableState.setValueSafely(
                TopBarModel.create(
                    header,
                    args?.let { it.getJsonValue("title").asType(String::class.java, true) }
                        ?: host.strings.translate(UiStringKey.LATEST_REACTIONS_TITLE),
                    true, null, null, false, 28, null
                )
            )
            
            // The host's hidesTabBar flag decides which of the two imageLoader calls runs on first
            // visibility.
            if (host.hidesTabBar) host.applicationModel.hideLoginScreen()
            else host.applicationModel.showLoginScreen()
            
            // ANALYTICS TRACKING: Fire analytics event on background thread
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                trackPageView(host.analytics)
            }
        }
        
        // DATA REFRESH: Trigger fetch of latest reactions
        refreshContent()
    }
    
    /**
     * Refreshes the latest reactions data (10 items)
     *
     * ERROR: Failures are ignored
     * AFTERWARDS: Marks view as loaded and hides loading indicator
     */
    fun refreshContent() = viewModelScope.launch(viewModelScope.coroutineContext) {
        // Any failure of the refresh is swallowed, so loaded is still set and the loading
        // indicator still cleared.
        runCatching {
            app.clients.LatestCommentsRefresh(cellSource, 10).refresh()
        }
        
        // Mark the view as having completed its first load attempt
        loaded = true
        
        // A list delivered before this point skipped the empty check, so run it here
        if (cells.value?.isEmpty() == true) {
            emptyState.setValueSafely(true)
        }
        
        // Hide the loading indicator, regardless of success or failure
        loadingState.setValueSafely(false)
    }
}
