/*
 * Fetches the app configuration as JSON from ConfigApi at the configured base URL, builds an
 * AppConfig from it and the bundled defaults, caches the raw text, reinstalls resources when the
 * checksum derived from resourcesHash changes, and publishes the result. restoreCachedConfig
 * rebuilds a config from the cached text without a network call, and shares lastConfig and
 * configLiveData with refresh.
 */
package app.config2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.net.ServiceFactory
import app.net.WrappedException
import app.resources.RemoteResourcesInstaller
import app.ui.setValueSafely
import storage.PreferencesManager
import engine.user.UserProfileRepository
import json.JsonKt
import com.squareup.moshi.JsonAdapter
import json.mapType
import util.normalize
import kotlin.coroutines.cancellation.CancellationException

class RemoteConfigClient(resourcesClient: ServiceFactory, cache: FileCacheStore, val defaults: BuildConfigAssetsLoader,
                         val fileInstaller: RemoteResourcesInstaller,
                         val appPreferencesProvider: PreferencesManager,
                         val userProfileRepository: UserProfileRepository) {
    private val serviceLocator = resourcesClient
    /**
     * Parses raw JSON text into an untyped map for both refresh and restoreCachedConfig.
     */
    private val configCache: JsonAdapter<Map<String,Any>> = JsonKt.moshi().adapter(mapType)
    var lastConfig : AppConfig? = null
    var configLiveData = MutableLiveData<AppConfig>()
    val storage: FileCacheStore = cache

    @Throws(WrappedException::class)
    suspend fun refresh(): AppConfig? {
        // Any failure but cancellation while fetching the raw config is rethrown as WrappedException
        val string: String? = try {
            val preferences = appPreferencesProvider.configuration
            val configService = this@RemoteConfigClient.serviceLocator.createService(preferences.baseUrl!!, ConfigApi::class.java)
            configService.fetchConfig()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }

        // Parse failures here propagate as they are, not wrapped, and nothing is written to the
        // cache.
        val map = configCache.fromJson(string)!!
        val config = createRemoteConfig(map)!!

        // The raw response is stored only once it parsed, so a bad body keeps the cached good config.
        storage.writeCache(string)

        // A fixed suffix is appended to resourcesHash before normalizing, so the stored checksum
        // changes if either part changes.
        val hashOfHashAndStoreVersion = "${config.resourcesHash}1.0.4".normalize()
        val hasResourcesChanged = appPreferencesProvider.getPreferencesOrDefault().resourcesChecksum != hashOfHashAndStoreVersion

        if (hasResourcesChanged) {
            Log.i("RemoteConfigClient", "Resources checksum changed, updating resources...")
            val resourceUrl = config.resourcesUrl
            if (resourceUrl != null) {
                this@RemoteConfigClient.fileInstaller.installFromUrl(resourceUrl)
            } else {
                // With no resourcesUrl, the bundled resources.zip asset is installed instead.
                this@RemoteConfigClient.fileInstaller.installFromAssets("resources.zip")
            }
            // Saved only after the install succeeded, so a failed install is retried by the next refresh.
            appPreferencesProvider.savePreferences(
                appPreferencesProvider.getPreferencesOrDefault().copy(resourcesChecksum = hashOfHashAndStoreVersion))
        }

        val cfg = configLiveData.value
        // Publishes only when appHash differs from the published value. With nothing published,
        // cfg?.appHash is null, so the config goes out unless its own appHash is also null.
        if(cfg?.appHash != config.appHash){
            lastConfig = config
            setValueSafely(configLiveData, config)
        }

        return config
    }

    suspend fun createRemoteConfig(map: Map<String, Any>): AppConfig? {
        // Combines the fetched map with the bundled defaults through the default factory; a null
        // result makes refresh throw at its !!.
        var remoteConfig = AppConfig.DEFAULT_FACTORY.create(
            map, defaults.loadConfig(),
            appPreferencesProvider, userProfileRepository
        )
        return remoteConfig
    }

    /** Publishes the config stored by the last refresh, if there is one that parses. */
    fun restoreCachedConfig() {
        val string = storage.readCache() ?: return
        // Cached text that fails to parse is ignored, which leaves the published config unchanged.
        val map = runCatching { configCache.fromJson(string) }.getOrNull() ?: return
        val config = AppConfig.DEFAULT_FACTORY.create(map, defaults.loadConfig(), appPreferencesProvider, userProfileRepository)
        lastConfig = config
        setValueSafely(configLiveData, config)
    }
}
