package engine

import alerts.AlertsFeed
import androidx.lifecycle.MutableLiveData
import android.content.Context
import app.timeline.TimelineClient
import app.config.ConfClient
import app.config2.RemoteConfigClient
import app.core.PluginDispatchQueue
import app.net.ServiceFactory
import app.outbox.FileStorage
import app.profile.ProfilesClient
import app.schedule.ScheduleRepository
import authorization.AuthRepository
import com.renmetix.androidcore.engine.database.CoreDatabase
import common.Farm2Context
import engine.user.UserProfileRepository
import messages.AppMessages
import polling.PoolingChannel
import session.LogoutFlow
import storage.PreferencesManager
import taxonomy.TaxonomyCache
import user.UserEngine

/**
 * What CoreApplication hands to plugins (PluginEngine.pluginContext; PollingService gets it too): the app's
 * services, in the order CoreApplication passes them. No caller reads a member of it yet.
 */
class PluginContextImpl(
        val context: Context,
        val configLoader: ConfClient,
        val timelineClient: TimelineClient,
        val poolingChannel: PoolingChannel,
        val taxonomy: TaxonomyCache,
        val serviceFactory: ServiceFactory,
        val userEngine: UserEngine,
        val userProfileRepository: UserProfileRepository,
        val schedule: ScheduleRepository,
        val profilesClient: ProfilesClient,
        val database: CoreDatabase,
        val preferences: PreferencesManager,
        val authRepository: AuthRepository,
        val pluginDispatchQueue: PluginDispatchQueue,
        val remoteConfigClient: RemoteConfigClient,
        val liveAppMessages: MutableLiveData<AppMessages>,
        val farm2Context: Farm2Context,
        val logoutFlow: LogoutFlow,
        val parent: PluginContextImpl?,
        val outbox: FileStorage,
        val alertsFeed: AlertsFeed
)
