package app.config2

/**
 * The configuration bundled in the app's assets, as BuildConfigAssetsLoader reads it: the remote config
 * defaults (core_remote.json), the selectors (core_selectors.json) and the core and project translations.
 */
class ConfigAssets(
    val remote: Map<String, Any>,
    val selectors: Map<String, Any>,
    val coreI18n: Map<String, Any>,
    val projectI18n: Map<String, Any>
)
