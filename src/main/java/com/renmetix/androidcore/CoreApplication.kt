/*
 * Builds the app's whole object graph once in onCreate and stores its root, a PluginEngine, in
 * component. Encrypted preferences are opened first and shared by the session, preference,
 * article, plugin-entry and profile stores and by the database. A device id and a large-screen
 * flag go into CommonQueryParams, which the HTTP interceptors and the login and logout launchers
 * read. The ServiceFactory client built on that HTTP stack is passed to the config, timeline,
 * polling, user and profile components. The taxonomy, schedule and outbox objects are wrapped in
 * lazy, but their values are read while building PluginContextImpl and PluginEngine, so all of
 * them are created during onCreate. After component is set, the cached remote config is restored,
 * the font cache is initialized, Time4J is started and a Crashlytics key is set.
 */
package com.renmetix.androidcore

import android.app.Application
import android.provider.Settings
import android.util.Log
import session.SessionStore
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import app.templates.TemplateLoader
import authorization.AuthRepository
import authorization.LoginLauncher
import authorization.TokenFetcher
import browser.customtabs.CustomTabsConnection
import com.google.firebase.crashlytics.FirebaseCrashlytics
import resourcefiles.ResourceAdapter
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.mitchellbosecke.pebble.PebbleEngine
import com.mitchellbosecke.pebble.loader.StringLoader
import common.Farm2Context
import app.config2.BuildConfigAssetsLoader
import app.config2.FileCacheStore
import app.config2.RemoteConfigClient
import engine.ActivityLifecycleTracker
import core.NavigationState
import engine.PluginContextImpl
import app.core.PluginDispatchQueue
import app.core.PluginEngine
import files.Directories
import json.JsonKt
import app.config.ConfClient
import app.auth.LoginClientImpl
import alerts.AlertDialogController
import messages.AppMessages
import messages.MessageHandler
import net.time4j.android.ApplicationStarter
import app.net.CommonQueryParams
import app.net.createHttpClientBuilder
import app.net.createMoshiConverterBuilder
import app.net.ServiceFactory
import app.net.PlatformParamsInterceptor
import app.outbox.FileStorage
import plugin.PluginEntryStore
import polling.PollingService
import polling.PoolingChannel
import storage.EncryptedPreferences
import storage.PreferencesManager
import storage.ReadArticlesStore
import app.profile.ProfilesClient
import app.resources.RemoteResourcesInstaller
import resourcefiles.ResourceCache
import app.schedule.ScheduleRepository
import app.schedule.ScheduleFileCache
import session.AuthorizationProvider
import session.LogoutFlow
import app.logout.LogoutManager
import taxonomy.TaxonomyCache
import taxonomy.TaxonomyStore
import app.timeline.TimelineClient
import user.UserEngine
import engine.user.UserProfileRepository
import java.io.File

/**
 * Android application entry point.
 *
 * Builds the application's object graph in [onCreate] and keeps it in [component].
 */
open class CoreApplication : Application(), Configuration.Provider {
    /**
     * Stays null until onCreate has built every dependency, so any read before then gets null.
     */
    var component: PluginEngine? = null
    var active: Boolean = true

    /**
     * WorkManager reads this configuration when it initializes on demand; the DEBUG minimum level
     * makes it log its debug-level messages too.
     */
    override fun getWorkManagerConfiguration(): Configuration =
            Configuration.Builder()
                    .setMinimumLoggingLevel(Log.DEBUG)
                    .build()

    override fun onCreate() {
        super.onCreate()

        // Registered first in onCreate, before any activity can start, so the tracker receives
        // callbacks for every activity.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))

        // Open encrypted shared preferences.
        val encryptedPreferences = EncryptedPreferences.open(applicationContext)

        // Create the app preferences provider.
        val appPreferences = SessionStore(encryptedPreferences)
        // SessionStore and PreferencesManager both wrap the same encrypted preferences, and both
        // are passed on separately below, for example to LoginClientImpl and
        // AuthorizationProvider.
        val preferences = PreferencesManager(encryptedPreferences)

        val farm2CoreContext = Farm2Context(encryptedPreferences)

        val readArticles = ReadArticlesStore(encryptedPreferences)

        // Compute the screenSizeCategory.
        val c = resources.configuration
        // The mask keeps only the size bits, so the result is one of the SCREENLAYOUT_SIZE_*
        // constants: small 1, normal 2, large 3, xlarge 4, or 0 when undefined.
        val screenSizeCategory = c.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK
        // A missing secure id throws here, so onCreate fails and the app cannot start without it.
        val androidId = Settings.Secure.getString(contentResolver, "android_id")
                ?: throw IllegalStateException("Unable to determine device id")

        // The third argument is true only for large (3) or xlarge (4) screens; a normal screen (2)
        // gives false.
        val commonQueryParams =
                CommonQueryParams(
                        preferences,
                        androidId,
                        screenSizeCategory >= 3)
        val customTabsConnection = CustomTabsConnection(this)
        // The one NavigationState is shared by the dispatch queue, the login and logout launchers,
        // the alert and message handlers, the alerts feed factory and PluginEngine.
        val pluginCallback = NavigationState()
        val pluginDispatchQueue = PluginDispatchQueue(pluginCallback)
        val loginLauncher = LoginLauncher(pluginCallback, customTabsConnection, commonQueryParams)

        // The single database instance is opened with the encrypted preferences and handed to
        // nearly every component below.
        val coreDatabase = CoreDatabase.getDatabase(this, encryptedPreferences)

        val userProfileRepository = UserProfileRepository(encryptedPreferences, coreDatabase)

        val pluginEntryStore = PluginEntryStore(encryptedPreferences)
        // Takes the database, cache directory and every preference-backed store built above except
        // the SessionStore, which goes to AuthorizationProvider instead.
        val logoutFlow = LogoutFlow(
                context = applicationContext,
                coreDatabase = coreDatabase,
                cacheDir = cacheDir,
                userProfileRepository = userProfileRepository,
                farm2Context = farm2CoreContext,
                preferences = preferences,
                pluginEntryStore = pluginEntryStore,
                articleStore = readArticles)

        // Every request on this client goes through TokenFetcher, which is built from the shared
        // query params.
        val okhttpClient = createHttpClientBuilder().addInterceptor(TokenFetcher(commonQueryParams)).build()
        val retrofit = createMoshiConverterBuilder(JsonKt.moshi()).client(okhttpClient)
        val loginClient = LoginClientImpl(loginLauncher, appPreferences, preferences, retrofit)
        val logoutManager = LogoutManager(pluginCallback, customTabsConnection, commonQueryParams)
        val authorizationProvider = AuthorizationProvider(retrofit, logoutManager, appPreferences, preferences, logoutFlow)
        // The combined login and authorization repository is passed to ServiceFactory, so the
        // resource client is built with access to both.
        val authRepository = AuthRepository(loginClient, authorizationProvider)

        val remoteResourcesEndPoint = PlatformParamsInterceptor(commonQueryParams)
        val remoteResourcesClient = ServiceFactory.create(appPreferences, authRepository, remoteResourcesEndPoint)

        // Starts as an empty map; the same LiveData is given to ResourceCache and later wrapped by
        // resourceAdapter for PluginEngine.
        val resourceState = MutableLiveData<Map<String, Typeface>>(emptyMap())
        // Uses a fonts subfolder of the resources directory that RemoteResourcesInstaller also
        // receives.
        val remoteCache = ResourceCache(resourceState, Directories.resourcesDir(this).resolve("fonts"))
        val fileInstaller = RemoteResourcesInstaller(
                resourcesDir = Directories.resourcesDir(this),
                assets = assets,
                remoteCache = remoteCache,
                client = remoteResourcesClient,
                appPreferencesProvider = preferences
        )

        // The cached remote config lives in the app cache directory, while the defaults are read
        // from the APK assets.
        val configCache = FileCacheStore(applicationContext, File(cacheDir, "remote-config.json"))
        val defaults = BuildConfigAssetsLoader(assets)
        val remoteConfigClient = RemoteConfigClient(
                resourcesClient = remoteResourcesClient,
                cache = configCache,
                defaults = defaults,
                fileInstaller = fileInstaller,
                appPreferencesProvider = preferences,
                userProfileRepository = userProfileRepository)

        val configLoader = ConfClient(
                serviceFactory = remoteResourcesClient,
                settings = preferences,
                database = coreDatabase,
                session = remoteConfigClient)

        val timelineClient = TimelineClient(
                preferences,
                remoteResourcesClient,
                coreDatabase,
                remoteConfigClient,
                configLoader,
                userProfileRepository)

        val liveAppMessages = MutableLiveData<AppMessages>()
        // Wraps the same liveAppMessages object that is also passed unwrapped to PluginContextImpl
        // and PluginEngine.
        val liveAppMessagesWrapper = Farm2Context(liveAppMessages)
        val poolingChannel = PoolingChannel(preferences, remoteResourcesClient)

        // Declared lazy, but its value is read when PluginContextImpl is built, and the lazy then
        // returns that same TaxonomyCache to PluginEngine.
        val taxonomyLoader = lazy {
            TaxonomyCache(TaxonomyStore(File(cacheDir, "taxonomy.json")))
        }

        val authLoader = UserEngine(preferences, remoteResourcesClient, userProfileRepository)

        // StringLoader treats the template name passed in as the template text itself, and with
        // auto-escaping off, values are inserted without HTML escaping.
        val engine = PebbleEngine.Builder()
                .loader(StringLoader())
                .autoEscaping(false)
                .build()

        val profileClient = ProfilesClient(preferences, remoteResourcesClient, coreDatabase)
        // Set after construction because the repository already exists and has been passed to
        // several components; it is set before PluginContextImpl and PluginEngine receive it.
        userProfileRepository.profilesClient = profileClient

        val scheduleLoader = lazy {
            ScheduleRepository(ScheduleFileCache(File(cacheDir, "schedule.json")))
        }
        // ScheduleSupplier is the lazy's initializer, so its value is an InsertFinder, built when
        // PluginEngine is constructed; that build also creates the ScheduleRepository if it does
        // not exist yet.
        val scheduleSupplier = lazy(ScheduleSupplier(scheduleLoader))

        val queue = lazy { FileStorage(applicationContext, File(applicationContext.cacheDir, "outbox.json")) }
        // The factory is the lazy's initializer, so factory.value is an AlertsFeed; reading it
        // also forces queue, which was already created just before it in the argument list.
        val factory = lazy(CoreApplicationFactoryA(userProfileRepository, pluginCallback, queue))

        // Built before component because PollingService and PluginEngine both take this context.
        val pluginContext = PluginContextImpl(
                applicationContext,
                configLoader,
                timelineClient,
                poolingChannel,
                taxonomyLoader.value,
                remoteResourcesClient,
                authLoader,
                userProfileRepository,
                scheduleLoader.value,
                profileClient,
                coreDatabase,
                preferences,
                authRepository,
                pluginDispatchQueue,
                remoteConfigClient,
                liveAppMessages,
                farm2CoreContext,
                logoutFlow,
                null,
                queue.value,
                factory.value
        )

        val pollingService = PollingService(coreDatabase, pluginContext, applicationContext)
        val pendingEvents = MutableLiveData<Any>()
        val eventAdapter = ResourceAdapter(pendingEvents)
        val resourceAdapter = ResourceAdapter(resourceState)
        val assetReader = TemplateLoader(assets, applicationContext)
        val alertsHandler = AlertDialogController(pluginCallback)
        val messageHandler = MessageHandler(pluginCallback)

        // Assigned before the restore and initialize calls below, so component is already set when
        // they run.
        component = PluginEngine(
                applicationContext,
                eventAdapter,
                coreDatabase,
                remoteResourcesClient,
                pluginCallback,
                pluginDispatchQueue,
                fileInstaller,
                resourceAdapter,
                assetReader,
                engine,
                authLoader,
                userProfileRepository,
                appPreferences,
                preferences,
                readArticles,
                farm2CoreContext,
                commonQueryParams,
                remoteResourcesEndPoint,
                authRepository,
                loginLauncher,
                configLoader,
                remoteConfigClient,
                timelineClient,
                pluginContext,
                liveAppMessagesWrapper,
                liveAppMessages,
                contentResolver,
                packageManager,
                alertsHandler,
                messageHandler,
                pollingService,
                taxonomyLoader.value,
                customTabsConnection,
                profileClient,
                scheduleSupplier.value,
                pluginEntryStore
        )

        // Restore the last cached remote config, if any.
        remoteConfigClient.restoreCachedConfig()
        // Runs after the cached config has been restored.
        remoteCache.initialize()

        // Starts the Time4J Android library with this application.
        ApplicationStarter.initialize(this, true)

        // Initialize Firebase Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("buildType", BuildConfig.BUILD_TYPE)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
