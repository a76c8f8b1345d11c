/*
 * Holds the app's services, all passed in through the constructor and exposed as JvmField, so Java
 * code reads them as plain fields. Some services are reachable twice: eventAdapter and
 * resourceAdapter are both typed ResourceAdapter, farm2Context and liveAppMessagesWrapper are both
 * Farm2Context, and componentState returns sessionStore. The engine itself creates only
 * windowSizeTopic and the AppLifecycle that writes to it, so both always share one topic.
 * fileStorage reads pluginContext.outbox anew on each access. applicationModel starts unset:
 * reading it before CoreViewModelFactory assigns it throws UninitializedPropertyAccessException.
 */
package app.core

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import com.renmetix.androidcore.CoreApplication
import alerts.AlertDialogController
import androidx.lifecycle.MutableLiveData
import app.config.ConfClient
import app.config2.RemoteConfigClient
import app.net.CommonQueryParams
import app.net.PlatformParamsInterceptor
import app.net.ServiceFactory
import app.outbox.FileStorage
import app.profile.ProfilesClient
import app.resources.RemoteResourcesInstaller
import app.schedule.InsertFinder
import app.templates.TemplateLoader
import app.ui.WindowSize
import app.timeline.TimelineClient
import authorization.AuthRepository
import authorization.LoginLauncher
import browser.customtabs.CustomTabsConnection
import com.mitchellbosecke.pebble.PebbleEngine
import com.renmetix.androidcore.engine.database.CoreDatabase
import common.Farm2Context
import core.NavigationState
import engine.PluginContextImpl
import engine.user.UserProfileRepository
import messages.AppMessages
import messages.MessageHandler
import plugin.PluginEntryStore
import polling.PollingService
import resourcefiles.ResourceAdapter
import session.SessionStore
import storage.PreferencesManager
import storage.ReadArticlesStore
import taxonomy.TaxonomyCache
import user.UserEngine

/**
 * The application's object graph. CoreApplication builds the one instance in onCreate and keeps it in
 * CoreApplication.component; every part of the app reaches it through [from].
 */
class PluginEngine(
    @JvmField val appContext: Context,
    @JvmField val eventAdapter: ResourceAdapter,
    @JvmField val database: CoreDatabase,
    @JvmField val serviceFactory: ServiceFactory,   // remoteResourcesClient in CoreApplication
    @JvmField val navigationState: NavigationState,   // the pluginCallback event bus (core.NavigationState, ui)
    @JvmField val pluginDispatchQueue: PluginDispatchQueue,
    @JvmField val fileInstaller: RemoteResourcesInstaller,
    @JvmField val resourceAdapter: ResourceAdapter,   // ScreenContext.getResourceAdapter() (getTypeface, fontState)
    @JvmField val templateLoader: TemplateLoader,   // assetReader in CoreApplication (app.templates.TemplateLoader)
    @JvmField val templateEngine: PebbleEngine,
    @JvmField val userEngine: UserEngine,
    @JvmField val userProfileRepository: UserProfileRepository,
    @JvmField val sessionStore: SessionStore,   // built on the encrypted preferences
    @JvmField val preferences: PreferencesManager,
    @JvmField val readArticles: ReadArticlesStore,
    @JvmField val farm2Context: Farm2Context,
    @JvmField val commonQueryParams: CommonQueryParams,
    @JvmField val platformParamsInterceptor: PlatformParamsInterceptor,   // remoteResourcesEndPoint (ScreenContext reads this name)
    @JvmField val authRepository: AuthRepository,
    @JvmField val loginLauncher: LoginLauncher,
    @JvmField val configLoader: ConfClient,
    @JvmField val remoteConfigClient: RemoteConfigClient,
    @JvmField val timelineClient: TimelineClient,
    @JvmField val pluginContext: PluginContextImpl,
    @JvmField val liveAppMessagesWrapper: Farm2Context,
    @JvmField val liveAppMessages: MutableLiveData<AppMessages>,
    @JvmField val contentResolver: ContentResolver,
    @JvmField val packageManager: PackageManager,
    @JvmField val alertController: AlertDialogController,   // alertsHandler in CoreApplication (LoginLauncher: alertController)
    @JvmField val messageHandler: MessageHandler,
    @JvmField val pollingService: PollingService,
    @JvmField val taxonomyCache: TaxonomyCache,   // ScreenContext reads this name
    @JvmField val customTabsConnection: CustomTabsConnection,
    @JvmField val profilesClient: ProfilesClient,
    @JvmField val insertFinder: InsertFinder,   // CoreApplication's scheduleSupplier.value (ScreenContext.getInsertFinder)
    @JvmField val pluginEntryStore: PluginEntryStore
) {
    /** The activity's window size in dp (VisibilityRules, FeatureScope.Factory); appLifecycle publishes it. */
    @JvmField val windowSizeTopic = MutableLiveData<WindowSize>()
    /** CoreActivity: applyConfiguration(activity) in onCreate and onConfigurationChanged. */
    @JvmField val appLifecycle = AppLifecycle(windowSizeTopic)

    /** The outbox (CoreApplication's queue.value, handed to the plugin context); ScreenContext reads it. */
    val fileStorage: FileStorage get() = pluginContext.outbox

    /** The app's CoreApplicationModel (a ViewModel of CoreActivity): CoreViewModelFactory sets it when it builds the model. */
    lateinit var applicationModel: CoreApplicationModel

    /** The session store under the name ContentNotificationsManager reads (componentState.session). */
    val componentState: SessionStore get() = sessionStore

    // from requires the application object to be a CoreApplication, else the cast throws
    // ClassCastException, and requires component to be set, else !! throws NullPointerException. A
    // caller that runs before CoreApplication.onCreate, such as a ContentProvider created during
    // app start, gets that exception. Going through the application context makes an activity or
    // service context resolve to the same single graph.
    companion object {
        /** The graph of the running app; CoreApplication.onCreate has built it before any caller runs. */
        @JvmStatic
        fun from(context: Context): PluginEngine = (context.applicationContext as CoreApplication).component!!
    }
}
