/*
 * Checks how the app fetches and reads the remote configuration from a PlatformServer running in
 * the same process on loopback. setUp starts a fresh server from its seed file and opens fresh
 * encrypted preferences, and tearDown stops the server. Some tests fetch GET v2/conf through
 * Retrofit and build an AppConfig from the parsed map, using the given bundled defaults. Others
 * run PluginEngine's remoteConfigClient.refresh() against the server. Between calls, tests change
 * server.state directly to withhold a resource or break the config, and they count fetches in
 * server.requests.
 */
package start

import android.os.Build
import app.config2.AppConfig
import app.config2.ConfigApi
import app.config2.ConfigAssets
import app.config2.ConfigFolder
import app.config2.ConfigSection
import app.core.PluginEngine
import app.feature.GeneralConfig
import backend.PlatformServer
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration
import json.JsonKt
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import storage.EncryptedPreferences
import storage.PreferencesManager
import util.normalize

/** The remote config (GET v2/conf from the stub server) as the app parses it into AppConfig. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    /**
     * A new server per test, so state changes made by one test never reach another.
     */
    private lateinit var server: PlatformServer
    private lateinit var preferences: PreferencesManager

    @Before
    fun setUp() {
        // Touch Build on the test thread before OkHttp does, so that Robolectric loads it here first.
        Build.VERSION.SDK_INT
        FakeAndroidKeyStore.install()
        // Port 0 takes any free port, so later code must read the address from url() and not
        // assume a port.
        server = PlatformServer.start(0)
        preferences = PreferencesManager(EncryptedPreferences.open(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The Scalars converter hands the raw body to Moshi, which parses it into a plain map. The !!
     * fails the test if the body is JSON null. AppConfig is then built from the map, the given
     * defaults and the preferences.
     */
    private fun fetch(defaults: ConfigAssets): AppConfig = runBlocking {
        val api = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(ScalarsConverterFactory.create()).build()
            .create(ConfigApi::class.java)
        val map = JsonKt.moshi().adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).fromJson(api.fetchConfig())!!
        AppConfig.DEFAULT_FACTORY.create(map, defaults, preferences, null)
    }

    @Test
    fun seedConfigParses() {
        // All four asset maps are empty, so every value asserted below comes from the seed's conf.
        val config = fetch(ConfigAssets(emptyMap(), emptyMap(), emptyMap(), emptyMap()))
        assertEquals("seed-app-1", config.appHash)
        val general = GeneralConfig(config)
        assertEquals(listOf("en", "nl"), general.allowedLanguages)
        assertTrue(general.isWidgetsEnabled)
        // 3,600,000 ms is one hour.
        assertEquals(3_600_000L, general.eventRelevanceAfter)
        val tabs = config.layouts!!["tabs"] as List<*>
        assertEquals("index", (tabs[0] as Map<*, *>)["type"])
        assertEquals("news", ((config.sections!!["channel"] as List<*>)[0] as Map<*, *>)["id"])
        assertEquals("onboarding", config.initialWizard)
        assertEquals("normal", config.sourceTypes!!["rss"])
        assertTrue(config.features!!.containsKey("loggedIn"))
        assertEquals("Welkom", config.createFormatter().userI18n.let { (it["nl"] as Map<*, *>)["greeting"] })
    }

    @Test
    fun remoteValuesWinOverBundledDefaults() {
        // enableWidgets=false is also set remotely and must lose. forcedLanguage and plugin "x"
        // exist only here and must survive the merge.
        val bundled = mapOf(
            "config" to mapOf("general" to mapOf("enableWidgets" to false, "forcedLanguage" to "de")),
            "plugins" to mapOf("x" to mapOf("url" to "a")),
        )
        val config = fetch(ConfigAssets(bundled, emptyMap(), emptyMap(), emptyMap()))
        // Remote "enableWidgets" overrides the default; keys only the defaults have are kept.
        assertTrue(GeneralConfig(config).isWidgetsEnabled)
        assertEquals("de", config.language)
        assertTrue(config.valuesFor(ConfigFolder.PLUGINS)!!.containsKey("x"))
        // Neither the remote config nor these defaults give the YAMMER section as a map.
        assertFalse(config.getFeature(ConfigSection.YAMMER).asType(Map::class.java, true) != null)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun resourcesThatFailToInstallAreInstalledByTheNextRefresh() {
        val engine = PluginEngine.from(RuntimeEnvironment.getApplication())
        val url = server.url()
        engine.preferences.setConfiguration(MagazineConfiguration("demo", "demo-key", url, url, url, url, url))
        // The expected checksum is the seed's resourcesHash followed by "1.0.4", then normalized.
        // For example, a hash of "abc" gives normalize("abc1.0.4").
        val checksum = "${(server.state["conf"] as Map<String, Any?>)["resourcesHash"]}1.0.4".normalize()
        // The config names a resources archive that the platform does not serve yet: the install fails.
        (server.state["conf"] as MutableMap<String, Any?>)["resourcesUrl"] = url + "resources.zip"
        // runCatching turns the exception from refresh into a value, so the failure itself is the
        // assertion.
        assertTrue(runCatching { runBlocking { engine.remoteConfigClient.refresh() } }.isFailure)
        assertNotEquals(checksum, engine.preferences.getPreferencesOrDefault().resourcesChecksum)

        // Served now (an empty zip), the same archive is fetched again and installed.
        (server.state.getOrPut("resources") { LinkedHashMap<String, Any>() } as MutableMap<String, Any>)["resources.zip"] = "PK\u0005\u0006" + "\u0000".repeat(18)
        runBlocking { engine.remoteConfigClient.refresh() }
        // Requests are logged with leading slashes stripped. Two entries mean the failed attempt
        // and the retry each downloaded the archive.
        assertEquals(2, server.requests.count { it == "GET resources.zip" })
        assertEquals(checksum, engine.preferences.getPreferencesOrDefault().resourcesChecksum)
    }

    @Test
    fun aMalformedConfigKeepsTheCachedGoodOne() {
        val engine = PluginEngine.from(RuntimeEnvironment.getApplication())
        val url = server.url()
        engine.preferences.setConfiguration(MagazineConfiguration("demo", "demo-key", url, url, url, url, url))
        runBlocking { engine.remoteConfigClient.refresh() }
        // The server returns a String conf unchanged as the body, so the app receives truncated
        // JSON.
        server.state["conf"] = "{\"appHash\":"
        assertTrue(runCatching { runBlocking { engine.remoteConfigClient.refresh() } }.isFailure)

        // Clearing the in-memory config makes the check below depend on restoreCachedConfig alone.
        engine.remoteConfigClient.lastConfig = null
        engine.remoteConfigClient.restoreCachedConfig()
        // "seed-app-1" is the appHash from the first, well-formed refresh.
        assertEquals("seed-app-1", engine.remoteConfigClient.lastConfig?.appHash)
    }
}
