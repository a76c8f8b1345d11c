package app.config2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.net.DateHelper
import app.net.ServiceFactory
import app.net.WrappedException
import app.resources.RemoteResourcesInstaller
import app.ui.setValueSafely
import storage.PreferencesManager
import engine.user.UserProfileRepository
import json.JsonFactory
import com.squareup.moshi.JsonAdapter
import json.mapType

class RemoteConfigClient(sf: ServiceFactory, config: BindingBase, val remoteSource: ArticleContext,
                         val resourceDownloader: RemoteResourcesInstaller,
                         val appPreferences: PreferencesManager,
                         val deviceInfo: UserProfileRepository) {
    private val serviceLocator = sf
    private val configCache: JsonAdapter<Map<String,Any>> = JsonFactory.instance().adapter(mapType)
    private var lastConfig : AppConfig? = null
    var configState = MutableLiveData<AppConfig>()
    val storage: BindingBase = config

    @Throws(WrappedException::class)
    suspend fun refresh(): AppConfig? {
        // Any failure while fetching the raw config is rethrown as WrappedException
        val string: String? = try {
            val preferences = appPreferences.configuration
            // Fails with NullPointerException when no config service URL is set; the catch below
            // turns that into WrappedException.
            val configService = this@RemoteConfigClient.serviceLocator.createService(preferences.configServiceUrl!!, ConfigApi::class.java)
            configService.fetchConfig()
        } catch (e: Throwable) {
            throw WrappedException(e)
        }

        // The raw response is stored before parsing, so even a body that later fails to parse is
        // kept.
        storage.saveRawConfig(string)

        // A null or unparsable body fails here with an exception that is not wrapped in
        // WrappedException.
        val map = configCache.fromJson(string)!!
        val config = createRemoteConfig(map)!!

        // The stored checksum mixes the resources hash with a fixed version string, so changing
        // that string forces a reinstall even when the remote hash is unchanged.
        val hashOfHashAndStoreVersion = DateHelper.hash("${config.resourcesHash}1.0.4")
        val hasResourcesChanged = appPreferences.getPreferencesOrDefault().resourcesChecksum != hashOfHashAndStoreVersion

        if (hasResourcesChanged) {
            // The new checksum is saved before the install runs, so if installation throws, the
            // next refresh sees no change and does not retry.
            appPreferences.savePreferences(
                appPreferences.getPreferencesOrDefault().copy(
                    resourcesChecksum = hashOfHashAndStoreVersion
                )
            )
        }

        if (hasResourcesChanged) {
            Log.i("RemoteConfigClient", "Resources checksum changed, updating resources...")
            val resourceUrl = config.resourcesUrl
            if (resourceUrl != null) {
                this@RemoteConfigClient.resourceDownloader.installFromUrl(resourceUrl)
            } else {
                this@RemoteConfigClient.resourceDownloader.installFromAssets("resources.zip")
            }
        }

        val cfg = configState.value
        // Observers are notified only when appHash differs from the current value; a first refresh
        // always publishes because the current value is null.
        if(cfg?.appHash != config.appHash){
            lastConfig = config
            setValueSafely(configState, config)
        }

        return config
    }

    suspend fun createRemoteConfig(map: Map<String, Any>): AppConfig? {
        var remoteConfig = AppConfig.DEFAULT_FACTORY.create(
            map, remoteSource.fetch(),
            appPreferences, deviceInfo
        )
        return remoteConfig
    }
}
