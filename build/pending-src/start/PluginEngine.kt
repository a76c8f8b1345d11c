package app.core

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import com.renmetix.androidcore.CoreApplication
// (imports of the 36 member types as in CoreApplication.kt)

/**
 * The application's object graph. CoreApplication builds the one instance in onCreate and keeps it in
 * CoreApplication.component; every part of the app reaches it through [from].
 */
class PluginEngine(
    @JvmField val appContext: Context,
    @JvmField val eventAdapter: c_2,
    @JvmField val database: CoreDatabase,
    @JvmField val serviceFactory: ServiceFactory,   // remoteResourcesClient in CoreApplication
    @JvmField val navigationState: NavigationState,   // the pluginCallback event bus (core.NavigationState, ui)
    @JvmField val pluginDispatchQueue: PluginDispatchQueue,
    @JvmField val fileInstaller: RemoteResourcesInstaller,
    @JvmField val resourceAdapter: c_2,
    @JvmField val templateLoader: TemplateLoader,   // assetReader in CoreApplication (app.templates.TemplateLoader)
    @JvmField val templateEngine: PebbleEngine,
    @JvmField val userEngine: UserEngine,
    @JvmField val userProfileRepository: UserProfileRepository,
    @JvmField val sessionStore: SessionStore,   // p0_2(encryptedPreferences) (session.SessionStore, net)
    @JvmField val preferences: PreferencesManager,
    @JvmField val readArticles: ReadArticlesStore,
    @JvmField val farm2Context: Farm2Context,
    @JvmField val commonQueryParams: CommonQueryParams,
    @JvmField val platformParamsInterceptor: PlatformParamsInterceptor,   // remoteResourcesEndPoint (ScreenContext reads this name)
    @JvmField val authRepository: AuthRepository,
    @JvmField val loginLauncher: LoginLauncher,
    @JvmField val configLoader: ConfClient,   // app.config.ConfClient (made public by start2)
    @JvmField val remoteConfigClient: RemoteConfigClient,
    @JvmField val timelineClient: TimelineClient,
    @JvmField val pluginContext: PluginContextImpl,
    @JvmField val liveAppMessagesWrapper: Farm2Context,
    @JvmField val liveAppMessages: j0_2<AppMessages>,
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
    /** The outbox (CoreApplication's queue.value, handed to the plugin context); ScreenContext reads it. */
    val fileStorage: FileStorage get() = pluginContext.outbox

    companion object {
        /** The graph of the running app; CoreApplication.onCreate has built it before any caller runs. */
        @JvmStatic
        fun from(context: Context): PluginEngine = (context.applicationContext as CoreApplication).component!!
    }
}
