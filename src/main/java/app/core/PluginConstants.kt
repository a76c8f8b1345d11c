package app.core

import com.renmetix.androidcore.BuildConfig

/**
 * The app's own link hosts and URL schemes, as the build configures them (BuildConfig). With none configured,
 * universal links are not recognised and no web/share URL is built (callers handle the empty lists).
 */
object PluginConstants {
    /** Web hosts of the app's universal links and share links. */
    @JvmField
    val hosts: Array<String> = BuildConfig.UNIVERSAL_LINK_HOSTS

    /** Web domains of the app (form links https://DOMAIN/form/ID). */
    @JvmField
    val domains: Array<String> = BuildConfig.WEB_DOMAINS

    /** URL schemes whose links a plugin web view hands to the app (the target is in the "url" parameter). */
    @JvmField
    val schemes: Array<String> = BuildConfig.URL_SCHEMES

    /** The app's own scheme, sent to plugins as app_scheme. */
    @JvmField
    val appScheme: Array<String> = BuildConfig.APP_SCHEMES
}
