/*
 * Turns remote-config data into immutable Plugin descriptions and builds the URL each plugin is
 * opened with. The companion's fromData picks between two sources: a direct "url" field goes to
 * createPlugin, while an "id" plus "entryPoint" pair goes to createEntryPoint, which looks the
 * entry up in the config's plugins map. Missing fields fall back to fixed defaults or to the
 * config's default browser type. buildUrl is then called on the resulting instance to add
 * navigation and platform query parameters.
 */
package plugin

import android.util.Log
import com.renmetix.androidcore.engine.plugin.PluginType
import app.config2.AppConfig
import app.core.PluginConstants
import json.getJsonValue
import app.net.parseHttpUrl
import app.net.PlatformParamsInterceptor
import util.normalize
import okhttp3.HttpUrl
import json.asType

data class Plugin(
  val uniqueIdentifier: String,
  val url: HttpUrl,
  val columnSpan: Int,
  val preferAsPopup: Boolean,
  val heightRatio: Float?,
  val maxHeightRatio: Float?,
  val browserType: PluginType,
  val useCustomUserAgent: Boolean,
  val allowTokenRefresh: Boolean

) {
  /**
   * Starts from urlOverride when given, otherwise from url, and then passes the result through
   * addCommonParams. For example, with splitScreen = true, "redirect=false" is appended.
   */
  fun buildUrl(
    splitScreen: Boolean,
    paramsInjector: PlatformParamsInterceptor,
    urlOverride: HttpUrl? = null
  ): HttpUrl {
    return (urlOverride?.newBuilder() ?: url.newBuilder()).apply {
      addQueryParameter("redirect", splitScreen.not().toString())
      // When appScheme is empty, firstOrNull gives null, and OkHttp then adds the name with no
      // value.
      addQueryParameter("app_scheme", PluginConstants.appScheme.firstOrNull())
    }.build().let(paramsInjector.platformParams::addCommonParams)
  }

  @Suppress("ComplexMethod")
  companion object {

    /**
     * Returns null only when there is no parseable "url" and either "id" or "entryPoint" is
     * missing or not a string.
     */
    fun fromData(
      data: Map<String, Any?>,
      remoteConfig: AppConfig,
      browserType: PluginType?
    ): Plugin? {
      // A parseable "url" takes precedence over any id/entryPoint pair in the same map, and this
      // branch does not pass browserType on.
      data.getJsonValue("url").asType<String>()?.let(::parseHttpUrl)?.let {
        return createPlugin(url = it, data = data, remoteConfig = remoteConfig)
      }
      val id = data.getJsonValue("id").asType(String::class.javaObjectType, true) ?: return null
      val entryPoint = data.getJsonValue(
        "entryPoint"
      ).asType(String::class.javaObjectType, true) ?: return null
      return createEntryPoint(
        pluginId = id,
        entryPointId = entryPoint,
        remoteConfig = remoteConfig,
        browserType = browserType
      )
    }

    fun createPlugin(
      url: HttpUrl,
      remoteConfig: AppConfig,
      browserType: PluginType? = null,
      data: Map<String, Any?>? = null
    ): Plugin {
      // Defaults when data is null or a key is absent: preferAsPopup true, heightRatio 2f and
      // columnSpan 1.
      return Plugin(
        uniqueIdentifier = arrayOf("url", url.toString()).asList()
          .joinToString(",")
          .normalize(),
        url = url,
        preferAsPopup = data?.let {
          // The browser type is chosen in this order: the data's "browserType" string matched
          // against PluginType values, then the browserType argument, then the config default,
          // then EMBEDDED. An unmatched string falls through to the next step.
          it.getJsonValue(
            "preferAsPopup"
          ).asType<Boolean>()
        } ?: true,
        heightRatio = data?.let { it.getJsonValue("heightRatio").asType<Float>() } ?: 2f,
        columnSpan = data?.let { it.getJsonValue("columnSpan").asInt() } ?: 1,
        browserType = data?.let { it.getJsonValue("browserType").asType<String>() }
          ?.let { b -> PluginType.values().firstOrNull { it.value == b } }
          ?: browserType
          ?: remoteConfig.general.defaultPluginBrowserType?.let { localeCode ->
            PluginType.values().firstOrNull {
              it.value == localeCode
            }
          }
          ?: PluginType.EMBEDDED,
        maxHeightRatio = null,
        useCustomUserAgent = true,
        allowTokenRefresh = false
      )
    }

    /**
     * Each of the three lookups (plugin, entry point and its url) logs a warning and returns null
     * when it fails. The id is "pluginId,entryPointId" after normalize.
     */
    fun createEntryPoint(
      pluginId: String,
      entryPointId: String,
      remoteConfig: AppConfig,
      browserType: PluginType?
    ): Plugin? {
      // The plugins entry is assumed to be a map keyed by plugin id; a missing id gives null and a
      // logged warning.
      @Suppress("UNCHECKED_CAST")
      val pluginData = remoteConfig.plugins?.get(pluginId) as Map<String, Any?>?
      if (pluginData == null) {
        Log.w("Plugins", "Plugin with id '$pluginId' not found...")
        return null
      }
      // The key is built as "entryPoints." followed by the entry point id, so the entry is read
      // from inside the plugin's entryPoints object.
      val entryPointData = pluginData.getJsonValue(
        "entryPoints.$entryPointId"
      ).asType(Map::class.java, true) as Map<String, Any?>?
      if (entryPointData == null) {
        Log.w(
          "Plugins",
          "Plugin entry point with id '$entryPointId' not found..., pluginData: $pluginData"
        )
        return null
      }
      val link = entryPointData.getJsonValue("url")
        .asType(String::class.javaObjectType, true)
        ?.let(::parseHttpUrl)
      if (link == null) {
        Log.w("Plugins", "link not found for entry point with id '$entryPointId'...")
        return null
      }
      // "span" takes priority over "columnSpan". For example, {span: 2, columnSpan: 3} gives 2,
      // and neither key gives 1.
      val columnSpan = entryPointData.getJsonValue("span").asInt()
        ?: entryPointData.getJsonValue("columnSpan").asInt()
        ?: 1
      // Unlike createPlugin, a non-null browserType argument here overrides the entry's own
      // "browserType". allowTokenRefresh is read from the plugin level, while every other field
      // comes from the entry point.
      return Plugin(
        uniqueIdentifier = arrayOf(
          pluginId, entryPointId
        ).asList()
          .joinToString(",")
          .normalize(),
        url = link,
        columnSpan = columnSpan,
        preferAsPopup = entryPointData.getJsonValue("popup").asType(Boolean::class.javaObjectType, true) ?: false,
        heightRatio = entryPointData.getJsonValue("heightRatio").asFloat(),
        maxHeightRatio = entryPointData.getJsonValue("maxHeightRatio").asFloat(),
        browserType = browserType
          ?: entryPointData.getJsonValue("browserType").asType(String::class.javaObjectType, true)
            ?.let { b -> PluginType.values().firstOrNull { it.value == b } }
          ?: remoteConfig.general.defaultPluginBrowserType?.let { localeCode ->
            PluginType.values().firstOrNull {
              it.value == localeCode
            }
          }
          ?: PluginType.EMBEDDED,
        useCustomUserAgent = entryPointData.getJsonValue("useCustomUserAgent").asType(Boolean::class.javaObjectType, true)
          ?: true,
        allowTokenRefresh = pluginData.getJsonValue("allowTokenRefresh").asType(Boolean::class.javaObjectType, true)
          ?: false
      )
    }
  }
}
