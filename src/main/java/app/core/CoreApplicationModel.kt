/*
 * Holds the app-wide state behind the core screens and runs the start-up, full-refresh, login,
 * logout, wizard and deep-link flows. start waits for any needed login, loads cached taxonomy and
 * widgets, then calls initiateFullRefresh. Under refreshMutex, that refresh syncs queued analytics
 * events, the profile, the remote config and its channels, then the people-finder collections, the
 * messenger and the timeline in parallel, then the schedule and the finishing jobs. Login waits
 * are coroutines suspended on LoginListener objects in loginListeners and resumed through
 * loginCallback. Lazily built clients share the injected services and database, and results reach
 * the UI through LiveData fields and loadingState.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.content.obvavex.ObvaVexStyle
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.ortec.ess7.R
import com.renmetix.androidcore.InitialAppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.cancellation.CancellationException

import engine.user.UserProfileRepository
import user.UserEngine
import alerts.AlertsFeed
import authorization.AuthRepository
import util.normalize
import app.net.FeatureScope
import app.net.FullRefreshResult
import app.net.parseHttpUrl
import app.net.ServiceFactory
import app.net.VisibilityRules
import app.net.WrappedException
import app.config3.ScreenType
import app.articleimages.ArticleImagesDownloader
import json.JsonValue
import json.getJsonValue
import app.ui.WindowSize
import app.ui.mapLiveData
import app.ui.setValueSafely
import login.LoginCallback
import app.messenger.MessengerClient
import app.article.ProfileCollection
import notifications.content.NotificationCenterClient
import app.outbox.FileStorage
import app.outbox.OutboxClient
import storage.PreferencesManager
import app.profile.ProfilesClient
import app.config2.AppConfig
import app.feature.obvaVex
import app.feature.DefaultConfig
import app.config2.ConfigSection
import app.config2.notificationSettings
import app.config2.ConfigFolder
import app.config2.RemoteConfigClient
import app.schedule.ScheduleClient
import app.schedule.ScheduleFileCache
import app.schedule.ScheduleRepository
import app.context.RootContext
import app.context.ScreenContext
import session.SessionStore
import taxonomy.TaxonomyCache
import taxonomy.TaxonomyClient
import taxonomy.TaxonomyStore
import app.timeline.TimelineClient
import analytics.Analytics
import analytics.InboxClient
import analytics.AnalyticsEventData
import autoretry.TokenRefresher
import autoretry.perform
import app.widgets.WidgetCache
import app.widgets.WidgetsClient
import app.wizard2.Wizard
import app.wizard2.WizardStep
import app.wizard2.WizardHostViewModel
import app.wizard.ArticleWizardStep
import app.wizard.PreferenceOptionsWizardStep
import app.wizard.ProfilePictureWizardStep
import app.wizard.WebWizardStep
import app.wizard.WelcomeWizardStep
import app.wizard.WizardStepType
import android.view.View
import app.content.ContentNavigation
import json.getByPath
import kotlin.coroutines.Continuation

class CoreApplicationModel(
    val appContext: Context,
    private val configProvider: PreferencesManager,
    val timelineClient: TimelineClient,
    private val analyticsComponent: InboxClient,
    taxonomyRepository: TaxonomyCache,
    private val platformServices: ServiceFactory,
    private val userStore: UserEngine,
    private val profileRepository: UserProfileRepository,
    scheduleRepository: ScheduleRepository,
    private val profilesClient: ProfilesClient,
    private val database: CoreDatabase,
    private val preferences: PreferencesManager,
    private val authService: AuthRepository,
    internal val navigator: PluginDispatchQueue,
    private val remoteConfigClient: RemoteConfigClient,
    private val networkStatus: LiveData<WindowSize>,
    val pushTokenStore: PushTokenStore,
    val sessionStore: SessionStore,
    analytics: FirebaseAnalytics?,
    private val outboxCache: FileStorage,
    private val inAppAlerts: AlertsFeed
) : ViewModel() {

    private val taxonomyRepository: TaxonomyCache = taxonomyRepository
    private val scheduleRepository: ScheduleRepository = scheduleRepository

    /**
     * The tracker receives this model itself, so it can read the model's state while queueing
     * events into the database.
     */
    val analyticsTracker = Analytics(database, this, appContext)
    /**
     * Set true by start and performLogout, and cleared after each refresh and by
     * updateLoginContent once login content is available.
     */
    @JvmField val loadingState = ObservableBoolean(false)
    /**
     * Stays true from the moment a full refresh holds refreshMutex until it completes or fails.
     */
    val isRefreshing = MutableLiveData<Boolean>()
    var hasPendingRefresh = false
    var isInitialized = false


    /** Whether the tab bar shows: showLoginScreen() shows it, hideLoginScreen() hides it (ContentViewModel.showTabs). */
    val showTabs = MutableLiveData<Boolean>()
    /**
     * Holds null whenever the last remote config is missing or has no appHash, and a
     * FullRefreshResult otherwise; see updateLoginContent.
     */
    var loginContent = MutableLiveData<FullRefreshResult?>()
    @JvmField val loginListeners = mutableListOf<LoginListener>()
    /**
     * Mirrors loginContent: it is false when login content exists and true when it does not.
     */
    private val showLoginWelcomeLiveData = MutableLiveData(false)
    /**
     * Recomputed on every full refresh. While it is true, awaitLoginIfRequired and
     * handleUniversalLink wait for a login result, and presentPendingLogin shows the prompt.
     */
    private var presentLoginScreenInitially: Boolean = false

    /**
     * Built on the first read of scheduleModel, with its cache file kept in the app's cache
     * directory.
     */
    private val scheduleModelLazy = lazy {
        val scheduleCache = ScheduleFileCache(File(appContext.cacheDir, "schedule.json"))

        ScheduleClient(
            PluginEngine.from(appContext).preferences,
            platformServices,
            scheduleCache,
            scheduleRepository
        )
    }

    private val taxonomyModelLazy = lazy {
        TaxonomyClient(
            PluginEngine.from(appContext).preferences,
            platformServices,
            TaxonomyStore(File(appContext.cacheDir, "taxonomy.json")),
            taxonomyRepository
        )
    }

    private val outboxModelLazy = lazy {
        OutboxClient(
            PluginEngine.from(appContext).preferences,
            platformServices,
            outboxCache,
            PluginEngine.from(appContext).commonQueryParams
        )
    }

    /**
     * Because this assignment runs on first access, alertsInitialized only turns true once
     * something has read alertsModel.
     */
    private val alertsModelLazy = lazy {
        alertsInitialized = true
        MessengerClient(preferences, platformServices, database)
    }

    private val notificationModelLazy = lazy {
        NotificationCenterClient(
            platformServices,
            database,
            timelineClient,
            analyticsTracker,
            appContext
        )
    }

    private val widgetModelLazy = lazy {
        WidgetsClient(
            PluginEngine.from(appContext).preferences,
            platformServices,
            WidgetCache(appContext, File(appContext.cacheDir, "widgets.js"))
        )
    }

    /**
     * Looks up the entries by unique work name, whereas the article and download lookups below
     * look them up by tag.
     */
    val workManagerMessagePosts by lazy { WorkManager.getInstance(appContext).getWorkInfosForUniqueWorkLiveData("POST_MESSAGE") }
    /**
     * Emits true while at least one POST_MESSAGE entry is not finished, that is, not yet
     * succeeded, failed or cancelled; an empty list gives false.
     */
    val messagePosts by lazy { mapLiveData(workManagerMessagePosts) { infos -> infos.any { !it.state.isFinished } } }

    val workManagerArticlePosts by lazy { WorkManager.getInstance(appContext).getWorkInfosByTagLiveData("POST_ARTICLE") }
    val articlePosts by lazy { mapLiveData(workManagerArticlePosts) { infos -> infos.any { !it.state.isFinished } } }

    val workManagerDownloads: LiveData<List<WorkInfo>> by lazy { WorkManager.getInstance(appContext).getWorkInfosByTagLiveData("WORK_DOWNLOADS") }

    // True when login is required and the user has not logged in yet
    val isLoggedIn: Boolean get() = "required" == "required" && !authService.isLoggedIn
    val downloads by lazy { mapLiveData(workManagerDownloads) { infos -> infos.any { !it.state.isFinished } } }
    var alertsInitialized: Boolean = false
        private set

    var firebaseAnalytics: FirebaseAnalytics? = analytics
    private var lastAnalyticsUid: String? = null
    /**
     * Null when no FirebaseAnalytics instance was passed in. The raw uid is compared with
     * lastAnalyticsUid, so setUserId is called only when the raw uid changes, and the normalized
     * uid is what gets emitted. A null user, or a user without a uid, maps to null.
     */
    val analyticsUid: LiveData<String?>? = firebaseAnalytics?.let { analytics ->
        mapLiveData(profileRepository.userLiveData) { user ->
            user?.uid?.let { source ->
                val uid = source.normalize()
                if (source != lastAnalyticsUid) {
                    lastAnalyticsUid = source
                    analytics.setUserId(uid)
                }
                uid
            }
        }
    }

    private val tokenModelLazy = lazy {
        TokenRefresher(authService)
    }

    val urlLaunches = MutableLiveData<Map<String, String>>()


    /**
     * Assigned only inside initiateFullRefresh once refreshMutex is held. onCleared checks
     * isInitialized because no refresh may have run yet.
     */
    lateinit var refreshJob: Job
    var lastRefreshDate: Date? = null
    private var classicContent: ProfileCollection? = null
    private var obvaVexContent: ProfileCollection? = null
    /**
     * Each handler throws IllegalStateException through check when no coroutine is waiting. It
     * iterates over a copy because listeners remove themselves inside onLoginResult, which would
     * otherwise change the list during iteration.
     */
    @JvmField val loginCallback: LoginCallback = object : LoginCallback {
        override fun onLoginCancelled() {
            check(loginListeners.isNotEmpty()) {
                "No handler for login event"
            }
            loginListeners.toList().forEach { it.onLoginResult(false) }
            if ("required" != "required") {
                preferences.setHasCompletedLogin(true)
            }
        }

        override fun onLoginSucceeded() {
            check(loginListeners.isNotEmpty()) {
                "No handler for login event"
            }
            loginListeners.toList().forEach { it.onLoginResult(true) }
            // The completed-login flag is written on success; the cancel path writes it only under
            // its own mode check.
            preferences.setHasCompletedLogin(true)
        }
    }
    // The intent that ContentViewModel.consumePendingIntent hands to handleIntent once the content shows.
    val pendingIntent = MutableLiveData<Intent?>(null)
    /**
     * Guards the full refresh. promptLogin, performLogout and presentPendingLogin read isLocked to
     * decide whether a refresh is running.
     */
    private val refreshMutex = Mutex()
    /**
     * A token refresh that finds this mutex locked is skipped rather than queued.
     */
    private val tokenRefreshMutex = Mutex()
    /**
     * Serializes uploads of analytics event batches.
     */
    private val eventsMutex = Mutex()
    private val scheduleMutex = Mutex()

    val alertsModel get() = alertsModelLazy.value
    val notificationModel get() = notificationModelLazy.value
    val scheduleModel: ScheduleClient get() = scheduleModelLazy.value
    val taxonomyModel: TaxonomyClient get() = taxonomyModelLazy.value
    val outboxModel get() = outboxModelLazy.value
    val widgetModel get() = widgetModelLazy.value
    val tokenModel get() = tokenModelLazy.value
    /**
     * Gives 1 while isLoggedIn holds, 2 when no remote config is loaded, and 3 otherwise.
     */
    val loginState: Int get() = if (isLoggedIn) 1 else if (currentConfig == null) 2 else 3
    val currentConfig: AppConfig? get() = remoteConfigClient.configLiveData.value

    // CoreActivity's state: the loading flag of the start-up check, the night mode and the first screen.
    val isLoading = MutableLiveData<Boolean>()
    var isDarkMode: Boolean = false
    /**
     * LOGIN exactly when the isLoggedIn property is true, which means the auth service reports no
     * signed-in user.
     */
    val initialAppState: InitialAppState get() = if (isLoggedIn) InitialAppState.LOGIN else InitialAppState.CONTENT

    fun startSession(intent: Intent?) {
        viewModelScope.launch {
            start(intent)
        }
    }

    fun updatePushToken(token: String) {
        // Runs on IO, so storing the token and queueing the registration event stay off the main
        // thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            TokenRegistrationJob(this@CoreApplicationModel, token)()
        }
    }

    suspend fun updateWindowSize(width: Int, height: Int) {
        AppStartLogger(width, height, this)()
    }

    suspend fun pauseSync(lastStartDate: Date) {
        AppCloseLogger(this, lastStartDate)()
    }

    private fun syncInAppAlerts() {
        // Alerts start only when a config is loaded and its flag is true; a null config skips
        // them.
        if (currentConfig?.general?.isInAppAlertsEnabled == true) {
            inAppAlerts.start(analyticsTracker, currentConfig, navigator)
        }
    }

    private suspend fun syncProfile() {
        // Passes an empty set when no user is signed in, together with the stored profile
        // collection.
        profilesClient.syncProfiles(setOfNotNull(profileRepository.currentUser?.uid), database.profileCollectionDao().getCollection())
    }

    override fun onCleared() {
        // The refresh runs under its own Job rather than a child of viewModelScope, so clearing
        // the model has to cancel it explicitly.
        if (::refreshJob.isInitialized) {
            refreshJob.cancel()
        }
    }

    fun hideLoginScreen() {
        showTabs.setValueSafely(false)
    }

    fun showLoginScreen() {
        showTabs.setValueSafely(true)
    }

    /**
     * Suspends until loginCallback reports a result; nothing times out, so the caller stays
     * suspended until a login result arrives.
     */
    suspend fun awaitLoginIfRequired() {
        if (isLoggedIn || presentLoginScreenInitially) {
            // The listener removes itself before resuming. A second callback therefore cannot
            // resume the same continuation again, which would throw.
            val success = suspendCoroutine<Boolean> { continuation ->
                val listener = object : LoginListener {
                    override fun onLoginResult(success: Boolean) {
                        loginListeners.remove(this)
                        continuation.resume(success)
                    }
                }
                loginListeners.add(listener)
            }

            // A failed login leads to navigation only under the optional-login mode; a successful
            // one always navigates through login_from_welcome.
            if (!success) {
                if ("required" == "optional") {
                    navigator.navigateTo(R.id.login_from_welcome)
                }
            } else {
                navigator.navigateTo(R.id.login_from_welcome)
            }
        }
    }

    /**
     * The added Job() becomes the launched coroutine's parent. Its failure therefore does not
     * cancel viewModelScope, and clearing the model does not cancel it.
     */
    fun handleUniversalLink(link: String): Job = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO + Job()) {
        if (isLoggedIn || presentLoginScreenInitially) {
            // Waits for any login result, success or not, and then refreshes; refresh failures are
            // swallowed by runCatching.
            suspendCoroutine<Boolean> { continuation ->
                loginListeners.add(object : LoginListener {
                    override fun onLoginResult(success: Boolean) {
                        loginListeners.remove(this)
                        continuation.resume(success)
                    }
                })
            }
            runCatching { initiateFullRefresh() }
        }
        // NavigationEvent: no receiver in the tree (no class or bus event exists), so the event is not sent:
        // navigator.state.event.setValueSafely(NavigationEvent(false))
        navigator.onContentFragment { controller, view ->
            parseHttpUrl(link)?.let { controller.handleSelectOnUniversalLink(it, view) }
        }
    }

    /**
     * Push intents are routed by their pushNotificationTag extra. All other intents are treated as
     * either a custom-scheme launch for a web view or an https universal link.
     */
    fun handleIntent(intent: Intent) {
        when {
            intent.hasExtra("pushNotificationTag") -> {
                // An unknown tag value, or a null one, falls through without any action.
                intent.getStringExtra("pushNotificationTag")?.also { pushType ->
                    when (pushType) {
                        "default" -> {
                            val payload = intent.getParcelableExtra<RemoteMessage>("pushNotificationPayload")
                            var url: String? = null
                            if (payload != null) {
                                // Logging and the opened-push report run in the background. The
                                // url is read right away, so navigation does not wait for them.
                                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                                    PushClickLoggingJob(this@CoreApplicationModel, payload)()
                                    notificationModel.onPushOpened(payload.data)
                                }
                                url = payload.data["url"]
                            }
                            if (url != null) {
                                handleUniversalLink(url)
                            }
                        }
                        "notificationcenter" -> {
                            val url = intent.getStringExtra("contentNotificationUrl")
                            // -1 marks a missing id, so only ids of 0 or more are marked read.
                            val externalNotificationId = intent.getLongExtra("externalNotificationId", -1L)
                            if (externalNotificationId > -1L) {
                                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                                    notificationModel.markNotificationsByIdAsRead(listOf(externalNotificationId))
                                }
                            }

                            // With a link the content opens directly; without one, the
                            // notification center opens instead.
                            if (url != null) {
                                handleUniversalLink(url)
                            } else {
                                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO + Job()) {
                                    OpenNotificationCenterJob(this@CoreApplicationModel)()
                                }
                            }
                        }
                        "chat" -> {
                            // Without a CONVERSATION_ID extra, nothing happens.
                            intent.getStringExtra("CONVERSATION_ID")?.let { conversationId ->
                                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO + Job()) {
                                    OpenMessengerJob(this@CoreApplicationModel, conversationId)()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val scheme = intent.scheme
                // Each configured scheme string is tested for containing the intent's scheme as a
                // substring, not for equality.
                if (scheme != null && PluginConstants.schemes.any { it.contains(scheme) }) {
                    // A missing data string, url parameter, unparsable url or missing webview_id
                    // each ends handling silently, and urlLaunches stays unchanged.
                    val dataString = intent.dataString ?: return
                    val uri = Uri.parse(dataString)
                    val url = uri.getQueryParameter("url") ?: return
                    val urlResolved = parseHttpUrl(url)?.toString()
                        ?: return
                    val webviewId = uri.getQueryParameter("webview_id") ?: return
                    // Copies the current map so observers receive a new instance. For example,
                    // url=<page> with webview_id=w1 maps w1 to the parsed page URL, replacing any
                    // earlier w1 entry.
                    val pendingLaunchesState = urlLaunches.value?.toMutableMap() ?: LinkedHashMap()
                    pendingLaunchesState[webviewId] = urlResolved
                    urlLaunches.setValueSafely(pendingLaunchesState)
                    return
                }
                // Only VIEW intents with an https scheme count as universal links; other intents
                // are ignored.
                if (intent.action == "android.intent.action.VIEW" && intent.scheme == "https") {
                    val url = intent.dataString
                    if (url == null) {
                        Log.w("HardCore", "Expected universal link but got: ${intent.data}")
                        return
                    }
                    handleUniversalLink(url)
                }
            }
        }
    }

    /**
     * The order matters: the intent is stored, stale login waiters are cleared, loading is
     * flagged, login is awaited, caches are loaded, the refresh runs, and only then are push
     * registration and the outbox refresh done.
     */
    suspend fun start(intent: Intent?) {
        Log.i("CoreAppModel", "Start")
        // Stored before the login wait, so the intent survives until the content is shown.
        pendingIntent.setValueSafely(intent)
        // Drops waiters left from an earlier start, so loginCallback resumes only the listeners
        // registered from here on.
        loginListeners.clear()
        loadingState.set(true)
        awaitLoginIfRequired()
        // Any failure after the login wait is only logged, and loadingState is cleared on both
        // paths.
        try {
            withContext(Dispatchers.IO) {
                // Loading cached data first gives the screens taxonomy and widgets before any
                // network call.
                taxonomyModel.loadFromCache()
                widgetModel.loadFromCache()
            }
            initiateFullRefresh(true)
            loadingState.set(false)
            registerForPushNotifications()
            withContext(Dispatchers.IO) {
                outboxModel.refresh()
            }
        } catch (err: Throwable) {
            loadingState.set(false)
            Log.w("CoreAppModel", "initiateFullRefresh", err)
        }
    }

    /**
     * Each call, once it holds refreshMutex, replaces refreshJob with a new Job. promptLogin, performLogout and
     * presentPendingLogin cancel whatever job is stored here while refreshMutex is held.
     */
    suspend fun initiateFullRefresh(fromLogin: Boolean = false) {
        // Passing this fresh Job to withContext makes it the parent of the refresh block instead
        // of the caller's job. Cancelling refreshJob then stops just this refresh.
        val job = Job()
        // A private token, so that finally can tell whether this call still owns the lock.
        val lockOwner = Any()
        withContext(viewModelScope.coroutineContext + Dispatchers.IO + job) {
            try {
                // The lock is taken inside the try so that the finally block always releases it.
                // The unlock there checks holdsLock because presentPendingLogin may already have
                // unlocked it during this refresh.
                refreshMutex.lock(lockOwner)
                // Set only after the lock is held, so cancelling through refreshJob always hits
                // the refresh that owns refreshMutex.
                refreshJob = job
                isRefreshing.setValueSafely(true)
                // When fromLogin is true and a config is already loaded, login content is built
                // before any network work. Otherwise it is built after the config refresh.
                val loginContentUpdated = fromLogin && currentConfig != null
                if (loginContentUpdated) {
                    updateLoginContent()
                }
                try {
                    // A failed event upload is logged and the refresh goes on; the rows stay
                    // queued for the next run.
                    syncAllEventsIfNeeded()
                } catch (err: Throwable) {
                    Log.e("CoreAppModel", "Error syncing events", err)
                }
                // The signed-in user's profile, after the queued preference changes went out; the steps below read it.
                try {
                    FullRefreshSyncJob()()
                } catch (err: Throwable) {
                    Log.w("Core", "Non-critical refresh step failed.", err)
                }
                // The config, and the channels it lists, are refreshed before the parallel steps
                // because they read currentConfig and the stored channels.
                remoteConfigClient.refresh()
                // Unlike the steps around them, failures of these two refreshes are not caught
                // here. They end the refresh at the outer catch and skip every later step.
                timelineClient.confClient.refresh()
                try {
                    // The three steps run at the same time on IO, and awaitAll returns once all of
                    // them finish.
                    awaitAll(
                        async { refreshObvaVex() },
                        async { refreshMessenger() },
                        async { syncTimeline() }
                    )
                } catch (err: Throwable) {
                    Log.w("Core", "Non-critical refresh step failed.", err)
                }
                // The value comes from settings.presentLoginScreenInitially in the last config,
                // under the optional-login mode, before login was ever completed. Otherwise it is
                // false.
                presentLoginScreenInitially = if ("required" == "optional" && !preferences.preferencesOrDefault.hasCompletedLogin) {
                    (remoteConfigClient.lastConfig?.getValue("settings.presentLoginScreenInitially")
                        ?.value as Boolean?) ?: false
                } else {
                    false
                }
                if (!loginContentUpdated) {
                    updateLoginContent()
                }
                try {
                    // refreshSchedule catches its own errors, so this mostly waits for it to
                    // finish.
                    joinAll(launch { refreshSchedule() })
                } catch (err: Throwable) {
                    Log.w("Core", "Non-critical refresh step failed.", err)
                }
                isRefreshing.setValueSafely(false)
                // Runs after isRefreshing is cleared; it may suspend for a login and restart the
                // refresh.
                presentPendingLogin()
                val user = profileRepository.userLiveData.value
                // The initial wizard is offered only to a signed-in user who has not completed it,
                // and only when the config names one.
                if (user != null) {
                    val config = currentConfig
                    if (config != null) {
                        val wizardName = config.initialWizard
                        if (!wizardName.isNullOrBlank() && !user.hasCompletedWizard(wizardName)) {
                            presentWizard(wizardName)
                        }
                    }
                }
                // Retries registration when the start-up attempt stored no token.
                if (pushTokenStore.token == null) {
                    registerForPushNotifications()
                }
                FullRefreshFinalizeJob()()
                // Images are prefetched when either airplane setting is on. Cellular permission
                // selects CONNECTED; otherwise downloads wait for an UNMETERED network.
                if (preferences.isAirplaneModeEnabled() || preferences.isAirplaneModeOverCellular()) {
                    ArticleImagesDownloader.enqueue(
                        appContext,
                        false,
                        if (preferences.isAirplaneModeOverCellular()) NetworkType.CONNECTED else NetworkType.UNMETERED
                    )
                }
                Log.d("CoreAppModel", "Refresh complete")
            } catch (err: Throwable) {
                Log.w("CoreAppModel", "Refresh ", err)
                isRefreshing.setValueSafely(false)
            } finally {
                // Login content is rebuilt even after a failure, so the login or welcome state
                // matches the latest config.
                updateLoginContent()
                if (refreshMutex.holdsLock(lockOwner)) {
                    refreshMutex.unlock(lockOwner)
                }
            }
        }
    }

    /**
     * Returns null for a blank name, a missing wizard entry, missing steps, or when no mapped step
     * has its condition met.
     */
    private fun loadWizard(name: String, ctx: ScreenContext): Wizard? {
        @Suppress("UNCHECKED_CAST")
        val wizardData = ctx.appConfig.valuesFor(ConfigFolder.WIZARDS)
            ?.getJsonValue(name)?.asType(Map::class.java, true) as Map<String, Any?>?
        if (wizardData != null && name.isNotBlank()) {
            // The steps are mapped in config order; the resulting list is empty when no entry has
            // a known type.
            wizardData.getJsonValue("steps").asType(List::class.java, true)?.also { stepObjects ->
                val mappedSteps = mutableListOf<WizardStep>()
                stepObjects.forEach { stepObject ->
                    @Suppress("UNCHECKED_CAST")
                    val stepData = stepObject as Map<String, Any?>
                    // The type code is matched against each WizardStepType key. An unknown or
                    // missing code gives null, and that step is logged and dropped.
                    val stepType = stepData.getJsonValue("type").asType(String::class.java, true)
                        ?.let { code -> WizardStepType.values().firstOrNull { it.key == code } }
                    val step = when (stepType) {
                        WizardStepType.WELCOME -> WelcomeWizardStep(stepData, ctx)
                        WizardStepType.PREFERENCES -> PreferenceOptionsWizardStep(stepData, ctx)
                        WizardStepType.PLUGIN -> WebWizardStep(stepData, ctx)
                        WizardStepType.ARTICLE -> ArticleWizardStep(stepData as Map<String, Any>, ctx)
                        WizardStepType.PROFILE_PICTURE -> ProfilePictureWizardStep(stepData, ctx)
                        null -> {
                            Log.w("Wizard", "❌ WizardStep, invalid step data.")
                            null
                        }
                    }
                    if (step != null) {
                        mappedSteps.add(step)
                    }
                }
                // For example, steps of types welcome, an unknown code and article give two mapped
                // steps. A wizard is returned if either step's condition is met.
                if (mappedSteps.any { it.isConditionMet() }) {
                    val result = Wizard(name, mappedSteps, wizardData, ctx)
                    // The back-reference is set after construction, because Wizard is built from
                    // the finished step list.
                    mappedSteps.forEach { it.wizard = result }
                    return result
                }
            }
        }
        return null
    }

    /**
     * Does nothing when someone is already signed in. A failed login attempt is swallowed and only
     * ends the call.
     */
    suspend fun promptLogin(loginHint: String? = null) {
        if (authService.isLoggedIn) {
            Log.w("CoreAppModel", "already logged in...")
            return
        }
        // A refused sign-in (its token request failing) leaves the user signed out.
        runCatching { authService.authorization.login(loginHint) }
        if (!authService.isLoggedIn) {
            return
        }
        // NavigationEvent: no receiver in the tree (no class or bus event exists), so the event is not sent:
        // navigator.state.event.setValueSafely(NavigationEvent(true))
        navigator.navigateTo(R.id.contentFragment)
        // Cancels a running refresh first. The new refresh then waits on refreshMutex until the
        // cancelled one's finally block releases it.
        if (refreshMutex.isLocked) {
            refreshJob.cancel()
        }
        runCatching { initiateFullRefresh(false) }
    }

    /**
     * Skips the schedule only when a config is loaded and turns the schedule off; with no config
     * loaded the schedule still refreshes.
     */
    suspend fun refreshSchedule() {
        val features = currentConfig?.general
        if (features != null && !features.isScheduleEnabled) {
            return
        }
        try {
            // One refresh at a time, so a schedule fetched before a vote is not written over the later one.
            scheduleMutex.withLock { scheduleModel.refresh() }
        } catch (err: Throwable) {
            Log.e("CoreAppModel", "refreshSchedule Error", err)
        }
    }

    /**
     * Cancels any running refresh, logs out, navigates, waits for a login if one is needed, and
     * then runs a fresh refresh with loadingState set around it.
     */
    suspend fun performLogout() {
        if (refreshMutex.isLocked) {
            Log.e("CoreAppModel", "Logout - Cancel refresh")
            refreshJob.cancel()
        }
        // Defaults to true when the setting is missing or no config is loaded.
        val enableLogoutRequest = currentConfig?.getValue("settings.requiresLogoutRequest")
            ?.value as Boolean? ?: true
        authService.logout(enableLogoutRequest)
        // The cached collections are dropped before navigation without a logout request, and after
        // it with one.
        if (!enableLogoutRequest) {
            classicContent = null
            obvaVexContent = null
        }
        if (!isLoggedIn && !presentLoginScreenInitially) {
            navigator.navigateTo(R.id.action_contentFragment_self)
        } else {
            delay(200)
            navigator.navigateTo(R.id.logout_from_content)
            // From here on, currentConfig reads null until the next refresh loads a config.
            remoteConfigClient.lastConfig = null
            remoteConfigClient.configLiveData.value = null
        }
        if (enableLogoutRequest) {
            classicContent = null
            obvaVexContent = null
        }
        // May suspend until the user logs in again before the new refresh starts.
        awaitLoginIfRequired()
        loadingState.set(true)
        runCatching { initiateFullRefresh(false) }
        loadingState.set(false)
    }

    /**
     * Builds a screen context from the PluginEngine components and the current config, then loads
     * the named wizard. It shows the wizard only if the wizard's condition is visible and at least
     * one step's condition is met.
     */
    suspend fun presentWizard(whatever: String?) {
        val config = currentConfig
        val ctx: ScreenContext? = if (config == null) {
            null
        } else {
            val components = PluginEngine.from(appContext)
            val rules = VisibilityRules(
                config,
                { components.authRepository.isLoggedIn },
                components.userProfileRepository,
                components.windowSizeTopic
            )
            // Without a loaded config, no context is built and the method returns without showing
            // anything.
            RootContext(FeatureScope(components, config, rules))
        }
        val scene = if (ctx != null && whatever != null) loadWizard(whatever, ctx) else null
        scene ?: return
        if (!scene.host.visibilityRules.isVisible(scene.options.getJsonValue("condition"))) {
            return
        }
        if (!scene.steps.any { it.isConditionMet() }) {
            return
        }
        // The wizard is stored in WizardHostViewModel.pendingArgs before navigating to the wizard
        // screen.
        WizardHostViewModel.pendingArgs = scene
        navigator.navigateTo(R.id.wizardFragment)
    }

    fun refreshToken() {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // A call that finds another token refresh in progress returns at once instead of
            // waiting for it.
            if (tokenRefreshMutex.isLocked) {
                return@launch
            }
            tokenRefreshMutex.lock()
            try {
                tokenModel.perform()
            } catch (err: Throwable) {
                Log.e("CoreAppModel", "Error refreshing token", err)
            } finally {
                // Released in finally, so a failed refresh does not block later calls.
                tokenRefreshMutex.unlock()
            }
        }
    }

    suspend fun registerForPushNotifications() {
        withContext(Dispatchers.IO) {
            try {
                // Tasks.await blocks the thread, which is why this runs inside withContext on IO.
                val result = Tasks.await(FirebaseInstanceId.getInstance().instanceId)
                Log.d("FirebaseInstanceId", "fcmToken: ${result?.token}")
                val payload = result?.token
                if (payload == null) {
                    Log.e("FirebaseInstanceId", "Failed to get token")
                    return@withContext
                }
                // Written only when the token differs, while the registration event is queued
                // every time.
                if (pushTokenStore.token != payload) {
                    pushTokenStore.token = payload
                }
                analyticsTracker.add(
                    AnalyticsEventData(
                        0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "online": "{online}",
    "msgtype": "registration",
    "extra" : {
      "device_token": "$payload"
    }
  }
""".trimIndent()
                    ),
                    true
                )
            } catch (err: Throwable) {
                Log.e("CoreAppModel", "Error registering for push", err)
            }
        }
    }

    /**
     * Events are sent in batches of up to 50. Rows are deleted only after a successful send, and
     * the method recurses until the table is empty. One upload runs at a time, so that no two send the same rows.
     */
    suspend fun syncAllEventsIfNeeded(): Unit = eventsMutex.withLock { syncEvents() }

    /**
     * Runs while eventsMutex is held. Mutex is not reentrant, so the recursion calls syncEvents
     * directly; going through syncAllEventsIfNeeded would suspend forever.
     */
    private suspend fun syncEvents() {
        // At most 50 rows per batch. For example, 120 queued rows are sent as 50, 50 and 20, and a
        // fourth call finds the table empty and stops.
        val analyticsData = database.analyticsEventDao().get(50)
        if (analyticsData.isEmpty()) {
            // nothing to send
        } else {
            val user = profileRepository.currentUser
            val platformName = "Android ${Build.VERSION.RELEASE}"
            val model = Build.MODEL
            val profileChecksum = user?.profileChecksum ?: ""

            // Event JSON strings are joined with a comma and newline and indented by four spaces.
            // trim strips the first line's indent, because that line follows the opening bracket.
            val msgs = analyticsData.joinToString(",\n") { it.jsonValue }.prependIndent("    ").trim()
            val body = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "msgs": [$msgs]
  }
  """.trimIndent()
            val inboxUpdate = InboxUpdate(
                platformName,
                model,
                profileChecksum,
                body
            )
            try {
                analyticsComponent.submit(inboxUpdate)
                // Deleted only after submit returns, so a failed send leaves the batch queued for
                // the next sync.
                database.analyticsEventDao().delete(analyticsData)
                syncEvents()
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                throw WrappedException(err)
            }
        }
    }

    // Shows the login prompt after a refresh and restarts the refresh once the user logged in
    private suspend fun presentPendingLogin() {
        // Runs inside initiateFullRefresh while that refresh holds refreshMutex. It returns at
        // once when a user is signed in or no initial login prompt is configured.
        if (authService.isLoggedIn || !presentLoginScreenInitially) {
            return
        }
        navigator.navigateTo(R.id.prompt_login)
        // Suspends the ongoing refresh until the prompt reports a login result.
        val success = suspendCoroutine<Boolean> { continuation ->
            loginListeners.add(object : LoginListener {
                override fun onLoginResult(success: Boolean) {
                    loginListeners.remove(this)
                    continuation.resume(success)
                }
            })
        }
        if (!success) {
            return
        }
        // NavigationEvent: no receiver in the tree (no class or bus event exists), so the event is not sent:
        // navigator.state.event.setValueSafely(NavigationEvent(true))
        navigator.navigateTo(R.id.contentFragment)
        if (!refreshMutex.isLocked) {
            return
        }
        // Unlocking without an owner releases the outer refresh's lock, so the nested
        // initiateFullRefresh can take it. The outer finally block then finds holdsLock false and
        // skips its own unlock.
        refreshMutex.unlock()
        val previousJob = refreshJob
        runCatching { initiateFullRefresh(false) }
        // The nested refresh has already finished here. previousJob is the outer refresh's own
        // job, so cancelling it ends the outer refresh at its catch block.
        previousJob.cancelAndJoin()
    }

    private suspend fun syncTimeline() {
        // Uses the stored platform channels, which the config refresh updates before the parallel
        // steps run.
        val channels = database.channelDao().getPlatformChannels()
        timelineClient.refresh(channels)
    }

    /** ContentFragment.onStart, once the messenger client exists and a user is signed in: syncs the conversations. */
    fun syncAll() {
        // Errors are swallowed, so a failed messenger sync leaves the UI unchanged.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            runCatching { refreshMessenger() }
        }
    }

    private suspend fun refreshMessenger() {
        val config = currentConfig
        // Skips when no config is loaded or the messenger section is disabled; a missing section
        // counts as an empty map.
        if (config == null || !DefaultConfig(config.getConfig(ConfigSection.MESSENGER).asType(Map::class.java, true) as Map<String, Any?>? ?: emptyMap()).isEnabled) {
            return
        }
        // Opens the socket before fetching conversations; this first access also creates the
        // messenger client.
        alertsModel.openSocketConnection()
        alertsModel.refreshConversations()
    }

    /**
     * Needs a signed-in user and a loaded config. Loads the profiles of each people-finder
     * channel, then the main collection for the configured mode, and syncs the profile only when
     * the feature is enabled.
     */
    private suspend fun refreshObvaVex() {
        if (!authService.isLoggedIn) {
            return
        }
        val obvaVex = currentConfig?.obvaVex ?: return
        val channels = database.channelDao().getPlatformChannels()
            .filter { it.contentType == ScreenType.PEOPLE_FINDER }
        // Channels for which no collection can be found or created are dropped.
        val collections = channels.mapNotNull { channel ->
            obvaVex.getOrCreateChannelProfileCollection(database, channel)?.let { channel to it }
        }
        collections.forEach { (channel, collection) ->
            profilesClient.loadProfilesForCollection(collection.id, channel)
        }
        if (obvaVex.isEnabled) {
            if (obvaVex.obvaVexMode != ObvaVexStyle.CLASSIC) {
                // Each collection is looked up once and kept in its field until performLogout
                // clears it; classic mode uses the other field.
                if (obvaVexContent == null) {
                    obvaVexContent = database.profileCollectionDao().getFirstCollection()
                }
                obvaVexContent?.let { profilesClient.loadProfilesForCollection(it) }
            } else {
                if (classicContent == null) {
                    classicContent = database.profileCollectionDao().getCollection()
                }
                classicContent?.let { profilesClient.loadProfilesForCollection(it) }
            }
        }
        if (!obvaVex.isEnabled) {
            return
        }
        syncProfile()
    }

    /**
     * Builds login content from the last config: its appHash, a checksum of which features are
     * visible, and a language that falls back to the device's. Without a config or appHash, it
     * clears the content and flags the welcome state.
     */
    private fun updateLoginContent() {
        val config = remoteConfigClient.lastConfig
        val loginUrl = config?.appHash
        if (config != null && loginUrl != null) {
            val rules = VisibilityRules(config, { authService.isLoggedIn }, profileRepository, networkStatus)
            // Keys are sorted so the same visibility always yields the same string and checksum,
            // whatever the config map's order.
            val visibility = config.features?.toSortedMap()
                ?.map { (key, value) -> key to rules.isVisible(JsonValue(value)) }
                ?.toMap()
            val checksum = visibility.toString().normalize()
            val language = remoteConfigClient.lastConfig?.language ?: Locale.getDefault().language
            val content = FullRefreshResult(loginUrl, checksum, language)
            // Clears the loading flag as soon as login content exists.
            loadingState.set(false)
            loginContent.setValueSafely(content)
            showLoginWelcomeLiveData.setValueSafely(false)
        } else {
            loginContent.setValueSafely(null)
            showLoginWelcomeLiveData.setValueSafely(true)
        }
    }


    /*
      * Startup
      */
    inner class StartupInitJob {
        /**
         * Clears stored articles along with the filtered and search channels.
         */
        suspend operator fun invoke() {
            database.articleDao().clearArticles()
            database.channelDao().deleteFilteredChannels()
            database.channelDao().deleteSearchChannels()
        }
    }

    inner class StartupSyncJob {
        /**
         * Deletes every profile collection and every stored contact.
         */
        suspend operator fun invoke() {
            database.profileCollectionDao().deleteAllCollections()
            database.profileDao().deleteAllContacts()
        }
    }

    /*
      * Compound Jobs
      */
    inner class FullRefreshRefreshJob {
        /**
         * Runs the timeline sync for the stored platform channels.
         */
        suspend operator fun invoke() {
            syncTimeline()
        }
    }

    /*
      * Misc Jobs
      */
    private inner class OneShotListener(
        private val continuation: Continuation<Unit>
    ) : LoginListener {
        /**
         * Resumes only on success. After a failed login the listener is gone and its continuation
         * stays suspended.
         */
        override fun onLoginResult(success: Boolean) {
            loginListeners.remove(this)
            if (success) {
                continuation.resume(Unit)
            }
        }
    }

    inner class FullRefreshSyncJob {
        /**
         * Syncs the signed-in user's profile; initiateFullRefresh runs this step before the config
         * refresh.
         */
        suspend operator fun invoke() {
            profileRepository.sync()
        }
    }

    inner class FullRefreshPrefetchJob {
        suspend operator fun invoke() {
            val localeSettings = currentConfig?.general
            // Refreshes when no config or general section is loaded, or when the schedule is
            // enabled; unlike refreshSchedule, it takes no schedule lock.
            if (currentConfig == null || localeSettings == null || localeSettings.isScheduleEnabled) {
                scheduleModel.refresh()
            }
        }
    }

    inner class FullRefreshFinalizeJob {
        /**
         * Runs in order: events, then widgets, in-app alerts, taxonomy, notifications, the
         * profile, and the outbox. An exception from any step stops the steps after it.
         */
        suspend operator fun invoke() {
            syncAllEventsIfNeeded()
            val enableWidgets = currentConfig?.general?.isWidgetsEnabled
            if (enableWidgets == true) {
                // With widgets disabled, or no config loaded, the widget cache is cleared instead.
                widgetModel.refresh()
            } else {
                widgetModel.clearCache()
            }

            syncInAppAlerts()

            /* Kickoff a sync of Taxonomy Here */
            // Taxonomy stays enabled unless the locale settings explicitly turn it off
            val enableTaxonomy = currentConfig?.general?.let {
                it.configMap?.getByPath<Boolean>("enableTaxonomy") ?: true
            }
            // Null means no config is loaded, and taxonomy refreshes then too; only an explicit
            // false skips it.
            if (enableTaxonomy != false) {
                taxonomyModel.refresh()
            }

            val feed = currentConfig?.notificationSettings
            if (feed?.isEnabled == true) {
                notificationModel.refreshNotifications()
            }

            syncProfile()

            val localeSettings2 = currentConfig?.general
            // The outbox refresh depends on the in-app alerts flag, not on a setting of its own.
            if (currentConfig != null && localeSettings2 != null && localeSettings2.isInAppAlertsEnabled) {
                outboxModel.refresh()
            }
        }
    }

    /**
     * Opens a notification link as an external URL when it parses as http. Otherwise it expects
     * two numeric parts separated by "|".
     */
    private inner class NotificationLinkJob(
        private val link: String
    ) {
        suspend operator fun invoke(
            contentNavigation: ContentNavigation,
            view: View
        ) {
            Log.d("Navigation", "handleSelectOnNotificationLink: $link")
            val url = parseHttpUrl(link)
            if (url != null) {
                contentNavigation.handleSelectOnExternalUrl(url, view, false)
            } else {
                val links =
                    link.split("|")
                        .mapNotNull(String::toLongOrNull)
                // For example, "12|34" opens article 12; "a|12|34" also opens 12 because the
                // non-numeric part is dropped, while a lone "12" is only logged.
                if (links.size == 2) {
                    contentNavigation.handleSelectOnArticleId(
                        links[0],
                        null,
                        view
                    )
                } else {
                    Log.w(
                        "Navigation",
                        "Not sure what to do with this link: '$link'"
                    )
                }
            }
        }

    }

    /**
     * The login-wait methods add an implementation to loginListeners; loginCallback calls each
     * waiting one with the login result.
     */
    interface LoginListener {
        fun onLoginResult(success: Boolean)
    }
}
