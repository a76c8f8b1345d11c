/*
 * Supplies the application-wide model. Whatever class is requested, create builds a
 * CoreApplicationModel from the engine's services, records it on engine.applicationModel and
 * returns it cast to T. ViewModelProvider calls create only when its store lacks the class, so
 * each store sets engine.applicationModel once.
 */
package core

import alerts.AlertsFeed
import analytics.InboxClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.core.PushTokenStore
import storage.EncryptedPreferences

/**
 * CoreActivity's factory: builds the CoreApplicationModel
 * from the object graph. Uses PluginEngine.fileStorage (the outbox FileStorage that CoreApplication builds as
 * queue.value) (PluginEngine.fileStorage = pluginContext.outbox).
 */
class CoreViewModelFactory(private val engine: PluginEngine) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked. A request for any other class still returns a CoreApplicationModel,
     * and the mismatch shows only where the caller uses the result as that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CoreApplicationModel(
            engine.appContext,
            engine.preferences,
            engine.timelineClient,
            InboxClient(engine.preferences, engine.serviceFactory),
            engine.taxonomyCache,
            engine.serviceFactory,
            engine.userEngine,
            engine.userProfileRepository,
            engine.pluginContext.schedule,
            engine.profilesClient,
            engine.database,
            engine.preferences,
            engine.authRepository,
            engine.pluginDispatchQueue,
            engine.remoteConfigClient,
            engine.windowSizeTopic,
            PushTokenStore(EncryptedPreferences.open(engine.appContext)),
            engine.sessionStore,
            null,   // FirebaseAnalytics: the stand-in in stubs/java has no getInstance
            engine.fileStorage,
            AlertsFeed(engine.fileStorage, engine.userProfileRepository, engine.navigationState)
    ).also { engine.applicationModel = it } as T
}
