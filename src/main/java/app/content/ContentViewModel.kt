/*
 * Drives the main content screen by watching the application model's refresh results and the
 * remote config, building a root screen context from a loaded config and then loading the tab bar
 * and tabs from it on the IO dispatcher. Each accepted refresh result passes through remoteConfig,
 * which either navigates to the content destination again or calls loadContent with the last
 * config, and on the first accepted result retries failed background work. WorkManager download
 * lists feed the download flags and the progress value, and the WorkInfo of each running download
 * is watched through workSources. Translators fall back to the bundled i18n strings while no
 * config is loaded.
 */
package app.content

import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.articleimages.DownloadFileWorker
import app.articleimages.RetryFailedMessagesJob
import app.articleimages.retryFailedArticlePostRequests
import app.core.PluginEngine
import app.i18n.UiStringKey
import app.i18n.Translator
import app.net.isNetworkAvailable
import app.net.FeatureScope
import app.style.LocalImageResource
import app.style.TabBarStyle
import app.ui.AnalyticsViewModel
import app.ui.mapLiveData
import app.ui.setValueSafely
import app.article.BasicChannel
import app.badge.Tab
import app.navbar.DefaultNavBarStyle
import app.config2.AppConfig
import app.config2.articleSelectorConfigs
import app.config2.findSelector
import app.config2.BuildConfigAssetsLoader
import app.config2.ConfigAssets
import app.context.ArticleContextSelector
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.context.RootContext
import app.context.ScreenContext
import app.net.FullRefreshResult
import json.getJsonValue
import com.renmetix.androidcore.content.tabs.TabJson
import com.ortec.ess7.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The plugin engine supplies the remote config client, session store, application model, auth
 * state and app context; the saved state handle is read only for the restored selected tab.
 */
class ContentViewModel(
    val dataFactory: FeatureScope.Factory,
    val appComponents: PluginEngine,
    val savedStateHandle: SavedStateHandle,
) : AnalyticsViewModel() {
    /**
     * Holds the last refresh result that remoteConfig accepted. Each new result is compared with
     * it by equality to tell a changed result from a repeat, and it stays null until the first
     * accepted result, which is what lets that first result start retryFailedBackgroundWork.
     */
    var lastFullRefreshResult: FullRefreshResult? = null

    val contentModel = appComponents.remoteConfigClient

    val loading = ObservableBoolean(false)
    val refreshing = ObservableBoolean(false)
    val tabContent = ObservableField<TabBarStyle>()
    /**
     * Read once at construction under "SELECTED_TAB" and null when nothing was saved; this class
     * never writes it back.
     */
    val selectedTab: Int? = savedStateHandle["SELECTED_TAB"]
    val tabs = ObservableField<List<Tab>>(emptyList())
    val tabEvents = MutableLiveData<DefaultNavBarStyle?>()
    /**
     * The same object as tabEvents, typed as LiveData so observers cannot post into it.
     */
    val tabEventsView = tabEvents as LiveData<DefaultNavBarStyle?>

    // The empty/error view shows once a full refresh has ended without content: no config was loaded for the tabs.
    val isReady: LiveData<Boolean> by lazy { mapLiveData(remoteConfig) { it == null } }

    /**
     * Loaded from bundled assets on first use; the first fallback translation triggers this load
     * through titleStrings and messageStrings.
     */
    val contentConfig: ConfigAssets by lazy {
        BuildConfigAssetsLoader(appComponents.appContext.assets).loadConfig()
    }
    val titleStrings: Map<String, Any?> by lazy { contentConfig.coreI18n }
    val messageStrings: Map<String, Any?> by lazy { contentConfig.projectI18n }
    val emptyErrorTitle: String by lazy { createTranslator().translate(UiStringKey.EMPTY_ERROR_TITLE) }
    val emptyErrorMessage: String by lazy { createTranslator().translate(UiStringKey.EMPTY_ERROR_MESSAGE) }
    val emptyImage: LocalImageResource by lazy { LocalImageResource("empty_channel.png", null) }
    /**
     * If parsing throws, black is used instead.
     */
    val brandColor: Int by lazy {
        try {
            Color.parseColor("#042f68")
        } catch (e: Throwable) {
            Color.BLACK
        }
    }

    /**
     * Forwards user token changes and drops consecutive equal values.
     */
    val title: LiveData<String?> = Transformations.distinctUntilChanged(appComponents.sessionStore.userTokenLiveData)

    /**
     * Each non-null config gets a new RootContext, and a nav bar style built on that same context
     * is posted to tabEvents as a side effect, so the nav bar and the navigation share one
     * context. A null config maps to null and posts nothing.
     */
    val contentItem: LiveData<ContentNavigation?> = mapLiveData(contentModel
        .configLiveData) { config ->
            if (config != null) {
                val context = RootContext(dataFactory.create(config))
                tabEvents.setValueSafely(
                    DefaultNavBarStyle(context),
                )
                ContentNavigation(
                    context,
                )
            } else {
                null
            }
        }

    /**
     * A result passes only if it has a checksum and the config client already holds a last config;
     * otherwise a warning is logged and the mapped value is null.
     */
    val remoteConfig: LiveData<FullRefreshResult?> = mapLiveData(appComponents.applicationModel
        .loginContent) { refreshResult ->
            val checksum = refreshResult?.remoteConfigChecksum
            if (checksum != null && contentModel.lastConfig != null) {
                val isSameResult = refreshResult == lastFullRefreshResult
                // A changed result while tabs are shown navigates through the self action instead
                // of reloading in place. A repeated result, or any result while the tab list is
                // empty, reloads content with the last config. Example: for the first result
                // lastFullRefreshResult is null, so isSameResult is false, and with no tabs yet
                // loadContent runs.
                if (!isSameResult && !tabs.get().isNullOrEmpty()) {
                    appComponents.pluginDispatchQueue.navigateTo(R.id.action_contentFragment_self)
                } else {
                    val config = contentModel.lastConfig
                    if (config != null) {
                        viewModelScope.launch {
                            loadContent(config)
                        }
                    }
                }
                // Must be read before the assignment below. retryFailedBackgroundWork itself needs
                // lastFullRefreshResult to be non-null, so it has to run after that assignment.
                val isFirstResult = lastFullRefreshResult == null
                lastFullRefreshResult = refreshResult
                if (isFirstResult) {
                    retryFailedBackgroundWork()
                }
                refreshResult
            } else {
                Log.w("Tabs", "Failed to load remote config")
                null
            }
        }

    /**
     * With fewer than two tabs the bar stays hidden whatever the model says; for example, one tab
     * and a model value of true gives false.
     */
    val showTabs = mapLiveData(appComponents.applicationModel.showTabs) { showTabs: Boolean ->
        if (tabs.get()?.size!! < 2) false else showTabs
    }

    val isDownloading = mapLiveData(appComponents.applicationModel.workManagerDownloads,
        HasRunningWorkMapper
    )
    /**
     * Every running download id gets its own WorkInfo LiveData added to workSources once, and
     * workLiveDataById guards against adding the same one twice. Progress is read from
     * "DOWNLOAD_PROGRESS" only when exactly one download is running; none or two running both give
     * 0.
     */
    val downloadProgress = mapLiveData(appComponents.applicationModel.workManagerDownloads) { workInfos ->
        val runningWork = workInfos.filter { it.state == WorkInfo.State.RUNNING }
        for (workInfo in runningWork) {
            val uuid = workInfo.id
            if (!workLiveDataById.containsKey(uuid)) {
                val liveData = WorkManager.getInstance(appComponents.appContext)
                    .getWorkInfoByIdLiveData(uuid)
                workLiveDataById[uuid] = liveData
                workSources.addSource(liveData) { newWorkInfo ->
                    refreshDownloadSource(uuid, newWorkInfo)
                }
            }
        }
        if (runningWork.size != 1) {
            0
        } else {
            runningWork.first().progress.getInt("DOWNLOAD_PROGRESS", 0)
        }
    }

    /**
     * Merges the WorkInfo streams of the individual downloads into one stream whose value is the
     * work id paired with its latest info.
     */
    val workSources = MediatorLiveData<Pair<UUID, WorkInfo?>>()
    /**
     * Records which work ids already have a source in workSources; entries are only ever added
     * here.
     */
    val workLiveDataById = mutableMapOf<UUID, LiveData<WorkInfo?>>()

    private fun refreshDownloadSource(uuid: UUID, workInfo: WorkInfo?) {
        // Forwards each update of an observed WorkInfo through the mediator.
        workSources.value = uuid to workInfo
    }

    val hasMultipleDownloads = mapLiveData(appComponents.applicationModel.workManagerDownloads,
        HasMultipleRunningWorkMapper
    )

    /**
     * True when at least one WorkInfo is in the RUNNING state.
     */
    private object HasRunningWorkMapper : Function1<List<WorkInfo>, Boolean> {
        override fun invoke(list: List<WorkInfo>): Boolean =
            list.any { it.state == WorkInfo.State.RUNNING }
    }

    /**
     * True only when two or more WorkInfos are RUNNING; exactly one gives false.
     */
    private object HasMultipleRunningWorkMapper : Function1<List<WorkInfo>, Boolean> {
        override fun invoke(list: List<WorkInfo>): Boolean =
            list.filter { it.state == WorkInfo.State.RUNNING }.size > 1
    }

    /**
     * Passes the model's pending intent through unchanged.
     */
    val pendingIntent = mapLiveData(appComponents.applicationModel.pendingIntent) { it }

    /**
     * Resolution order is the first context of the selector named by the tab's parent, then the
     * first context of the article selector whose id matches the "article" param, then the parent
     * itself if it is a ChannelContext, and otherwise null. Example: a tab whose parent selector
     * yields nothing and which has no article param returns the parent, cast.
     */
    suspend fun resolveTabContent(tab: TabJson, parent: ScreenContext): ScreenContext? {
        val baseContext: ScreenContext = parent
        val parentName = tab.parent
        if (parentName != null) {
            val parentComponent = baseContext.appConfig.findSelector(parentName)
            val parentConfig = parentComponent?.rawData
            val parentSelector = parentConfig?.let { ChannelContextSelector(it, baseContext) }
            val parentContext = parentSelector?.first()
            if (parentContext != null) {
                return parentContext
            }
        }
        val articleId = tab.params?.getJsonValue("article")?.asType(String::class.java, true)
        if (articleId != null) {
            val components = baseContext.appConfig
            val firstArticle = components.articleSelectorConfigs.firstOrNull { it.id == articleId }
            val articleConfig = firstArticle?.rawData
            val selector = articleConfig?.let { ArticleContextSelector(it, baseContext) }
            val articleContext = selector?.first()
            if (articleContext != null) {
                return articleContext
            }
        }
        return baseContext as? ChannelContext
    }

    /**
     * Uses the loaded config's translator; before any config exists it builds one from the bundled
     * title and message strings.
     */
    fun createTranslator(): Translator =
        contentModel.lastConfig?.translator
            ?: Translator(null, titleStrings, messageStrings, null)

    /** True when the channel has an agenda source (DestinationStartFragment opens the agenda list for it). */
    suspend fun isAgendaSource(channel: BasicChannel): Boolean = DestinationIdForAgendaSource(this, channel)()

    /**
     * loading and tabContent are set on the calling context, while the tab refresh runs on the IO
     * dispatcher; loading is cleared only after that refresh returns.
     */
    suspend fun loadContent(config: AppConfig) {
        loading.set(true)
        val contentContext = RootContext(
            dataFactory.create(config)
        )
        tabContent.set(TabBarStyle(contentContext))
        withContext(Dispatchers.IO) {
            refreshContentTabs(config, contentContext)
        }
        loading.set(false)
    }

    private suspend fun refreshContentTabs(config: AppConfig, context: ScreenContext) {
        // The cast requires a RootContext; loadContent always passes one.
        ContentTabsRefresher(config, context as RootContext, this).refresh(viewModelScope)
    }

    /**
     * Syncs only after alerts are initialized and while a user is logged in.
     */
    fun syncAppModel() {
        val model = appComponents.applicationModel
        if (model.alertsInitialized && appComponents.authRepository.isLoggedIn) {
            model.syncAll()
        }
    }

    fun connectNotificationsSocket() {
        val model = appComponents.applicationModel
        if (model.alertsInitialized && appComponents.authRepository.isLoggedIn) {
            val alertsModel = model.alertsModel
            // openSocketConnection returns at once while a connection is in progress.
            viewModelScope.launch {
                alertsModel.openSocketConnection()
            }
        }
    }

    /**
     * Returns null when nothing is pending and Unit after handling an intent; the pending value is
     * cleared after handling so a later call does not handle the same intent again.
     */
    fun consumePendingIntent(): Unit? {
        val model = appComponents.applicationModel
        val intent = model.pendingIntent.value ?: return null
        model.handleIntent(intent)
        model.pendingIntent.setValueSafely(null)
        return Unit
    }

    /**
     * Runs only with a prior refresh result, a user token and an available network. Failed message
     * and article posts are retried in coroutines. Failed downloads are re-enqueued from their own
     * output data, and one is skipped when either the source URI or the destination filename is
     * missing.
     */
    fun retryFailedBackgroundWork() {
        if (lastFullRefreshResult != null &&
            appComponents.sessionStore.userToken != null &&
            isNetworkAvailable(appComponents.appContext)
        ) {
            val messages = appComponents.applicationModel.workManagerMessagePosts.value
            if (!messages.isNullOrEmpty()) {
                viewModelScope.launch(viewModelScope.coroutineContext) {
                    RetryFailedMessagesJob(appComponents.appContext, messages).run()
                }
            }
            val posts = appComponents.applicationModel.workManagerArticlePosts.value
            if (!posts.isNullOrEmpty()) {
                viewModelScope.launch(viewModelScope.coroutineContext) {
                    retryFailedArticlePostRequests(appComponents.appContext, posts)
                }
            }
            val downloads = appComponents.applicationModel.workManagerDownloads.value
            if (!downloads.isNullOrEmpty()) {
                val context = appComponents.appContext
                downloads
                    .filter { it.state == WorkInfo.State.FAILED }
                    .forEach { workInfo ->
                        val uri = workInfo.outputData.getString("SOURCE_URI")?.let { Uri.parse(it) }
                        val filename = workInfo
                            .outputData
                            .getString("DESTINATION_FILENAME")
                        if (uri != null && filename != null) {
                            DownloadFileWorker.enqueueDownload(uri, filename, context)
                        }
                    }
            }
        }
    }
}
