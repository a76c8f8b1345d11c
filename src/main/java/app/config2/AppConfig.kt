/*
 * Combines the raw remote config with the bundled ConfigAssets. The merged map is built on first
 * use and answers getValue, valuesFor and getConfig by dotted path. Each typed view hands this
 * instance to its provider on first read and keeps that result for the life of the instance.
 * language, translator and initialWizard are recomputed on every read, so a changed user language
 * reaches the next translator without a new AppConfig.
 */
package app.config2

import app.feature.GeneralConfig
import app.i18n.Translator
import json.JsonValue
import json.getJsonValue
import json.mergeAll
import storage.PreferencesManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The remote config (the `v2/conf` answer) laid over the bundled defaults (core_remote.json).
 * Top-level folders are named by [ConfigFolder] ("resources", "layout", "config", "contextual",
 * "selectors", "i18n", "plugins", "settings", "wizards", "behavior", "conditions"); the feature
 * sections of [ConfigSection] live in the "config" folder ("config.general", "config.search", ...).
 */
class AppConfig(
    @JvmField val data: Map<String, Any?>,
    private val defaults: ConfigAssets,
    private val preferences: PreferencesManager,
) {
    /** The bundled selectors (core_selectors.json), used after the configured ones. */
    @JvmField
    val selectors: Map<String, Any?> = defaults.selectors

    /** Remote values win over the bundled ones, nested maps are merged key by key. */
    private val merged: Map<String, Any?> by lazy { listOf(defaults.remote, data).mergeAll() }

    /**
     * These three read the raw remote data, not the merged map, so no bundled default fills them;
     * a value that isn't a String gives null.
     */
    val appHash: String? get() = data["appHash"] as? String
    val resourcesHash: String? get() = data["resourcesHash"] as? String
    val resourcesUrl: String? get() = data["resourcesUrl"] as? String

    /** The configured selectors by kind ("channel", "article"). */
    val sections: Map<String, Any?>? by lazy { cast(SelectorsProvider(this).invoke()) }
    val layouts: Map<String, Any?>? by lazy { valuesFor(ConfigFolder.LAYOUT) }
    val sizes: Map<String, Any?>? by lazy { cast(ThemesProvider(this).invoke()) }
    /** Source kind -> post type ("config.sourceTypes"), the overrides Source.create reads. */
    @Suppress("UNCHECKED_CAST")
    val sourceTypes: Map<String, String>? by lazy { SourceTypesProvider(this).invoke() as Map<String, String>? }
    /**
     * Returned as the provider types it, without the map cast the other views use.
     */
    val templates: Map<String, Map<*, *>>? by lazy { TemplatesProvider(this).invoke() }
    val images: Map<String, Any?>? by lazy { cast(ImagesProvider(this).invoke()) }
    val resources: Map<String, Any?>? by lazy { cast(ResourcesProvider(this).invoke()) }
    val contextual: Map<String, Any?>? by lazy { cast(ContextualConfigProvider(this).invoke()) }
    val plugins: Map<String, Any?>? by lazy { cast(PluginsProvider(this).invoke()) }

    /** The remote translations ("i18n": language -> key -> text). */
    val strings: Map<String, Any?>? by lazy { cast(I18nProvider(this).invoke()) }

    /** The named visibility rules ("conditions", by id) that VisibilityRules looks up by name. */
    val features: Map<String, Map<*, *>>? by lazy { ConditionListProvider(this).invoke() }

    /**
     * Built once per config; language reads its forcedLanguage on every access.
     */
    val general: GeneralConfig by lazy { GeneralConfig(this) }

    /** The wizard a user goes through first ("settings.wizard"). */
    val initialWizard: String? get() = getValue("settings.wizard").asType(String::class.java, true)

    /** The forced language of the general section, else the language the user chose. */
    val language: String get() = general.forcedLanguage ?: preferences.getPreferencesOrDefault().language

    /**
     * Null when the folder is absent or not a map.
     */
    fun valuesFor(folder: ConfigFolder): Map<String, Any?>? = cast(merged[folder.path])

    /**
     * Dotted path into the merged map, e.g. "settings.wizard" reads the wizard key of the settings
     * folder.
     */
    fun getValue(path: String): JsonValue = merged.getJsonValue(path)

    /**
     * A section with key general reads "config.general".
     */
    fun getConfig(section: ConfigSection): JsonValue = getValue("${ConfigFolder.CONFIG.path}.${section.key}")

    fun getFeature(section: ConfigSection): JsonValue = getConfig(section)

    /**
     * Builds a new Translator with the language that is current at the call.
     */
    fun createFormatter(): Translator = Translator(strings, defaults.coreI18n, defaults.projectI18n, language)

    val translator: Translator get() = createFormatter()

    /**
     * "start – end" in [pattern] (medium date style when null), in the config language; an end on
     * the same day as the start, or none, shows the start date only.
     */
    fun formatDateRange(start: Date, end: Date?, pattern: String?): String {
        // Locale from the language code alone, with no country.
        val locale = Locale(language)
        val format = if (pattern != null) SimpleDateFormat(pattern, locale) else DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        val startText = format.format(start)
        if (end == null) return startText
        // Both calendars use the default time zone, so the same-day test follows local days;
        // comparing YEAR as well as DAY_OF_YEAR keeps day 5 of one year from matching day 5 of the
        // next.
        val a = Calendar.getInstance().apply { time = start }
        val b = Calendar.getInstance().apply { time = end }
        val sameDay = a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        // Start and end on days 40 and 41 of one year give "startText – endText", with spaces
        // around an en dash.
        return if (sameDay) startText else "$startText \u2013 ${format.format(end)}"
    }

    /**
     * Only the Map type is checked; anything else gives null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cast(value: Any?): Map<String, Any?>? = value as? Map<String, Any?>

    fun interface Factory {
        /** [userProfileRepository] is taken for the caller's signature; the config doesn't read it. */
        fun create(data: Map<String, Any?>, defaults: ConfigAssets, preferences: PreferencesManager, userProfileRepository: Any?): AppConfig
    }

    companion object {
        /**
         * Builds from the first three arguments and drops the fourth.
         */
        @JvmField
        val DEFAULT_FACTORY: Factory = Factory { data, defaults, preferences, _ -> AppConfig(data, defaults, preferences) }
    }
}
