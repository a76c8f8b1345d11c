package app.feature

import androidx.lifecycle.LiveData
import app.config2.ConfigSection
import app.context.ScreenContext

/**
 * The reporter feature config of a screen (the REPORTER section of the remote config: userCanSetTitle,
 * userCanSetContent, userCanAddTags, ...). Only the members whose data the config shows are here; the
 * source checks (isContact/isRestricted/isExcluded/isEmpty) and the image flags read keys that appear
 * nowhere in the tree, so they are not written yet.
 */
class ContactHelper(private val context: ScreenContext) {
    /** The REPORTER section, or null when the config has none. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>? by lazy {
        context.appConfig.getConfig(ConfigSection.REPORTER).asType(Map::class.java, true) as Map<String, Any?>?
    }

    companion object {
        /** The reporter section of the last conf answer (ConfClient publishes it); readers re-evaluate on change. */
        @JvmStatic
        val contacts: LiveData<Map<*, *>>
            get() = Reporter.config
    }
}
