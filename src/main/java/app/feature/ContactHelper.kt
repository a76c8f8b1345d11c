/*
 * Answers reporter questions for one screen: whether any reporter sources exist to post to,
 * whether a given source is one, and which media the post editor may offer. The REPORTER config
 * section is read once, lazily, into data. The media flags read booleans from that map and treat a
 * missing section, a missing key or any non-true value as false. The source checks look only at
 * the raw type and need no config. The companion forwards to the shared Reporter LiveData.
 */
package app.feature

import androidx.lifecycle.LiveData
import app.article.Source
import app.config2.ConfigSection
import app.context.ChannelContext
import app.context.ScreenContext
import json.getJsonValue

/**
 * The reporter feature config of a screen (the REPORTER section of the remote config: userCanSetTitle,
 * userCanSetContent, userCanAddTags, ...). The source checks isExcluded/isEmpty read keys that appear
 * nowhere in the tree (their callers use isRestricted); the image flags' key names are guesses.
 */
class ContactHelper(private val context: ScreenContext) {
    /** The REPORTER section, or null when the config has none. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>? by lazy {
        // Evaluated on first access only, so config changes after that do not reach this instance.
        context.appConfig.getConfig(ConfigSection.REPORTER).asType(Map::class.java, true) as Map<String, Any?>?
    }

    /**
     * Whether the screen has reporter sources the user can post to: those linked to its channel, or every
     * reporter source outside a channel (the same sources the post editor offers, EditPostInitContinuation).
     * The editor's per-source exclusion (isExcluded) is not applied: its config key is unknown.
     */
    suspend fun hasWritableSources(): Boolean {
        // Null for a context that is not a ChannelContext, or for one without a channel; that case
        // falls back to every reporter source.
        val channelId = (context as? ChannelContext)?.channel?.id
        val sourceDao = context.database.sourceDao()
        // An empty list for the channel is kept, not replaced. So a channel with no linked
        // reporter sources answers false even when other reporter sources exist.
        val sources = channelId?.let { sourceDao.getSourcesByChannelAndRawType(it, "platform_channel", "reporter") }
            ?: sourceDao.getByRawType("reporter")
        return sources.isNotEmpty()
    }

    /** Whether [source] is one of the reporter sources that users post to (the raw type hasWritableSources reads). */
    fun isContact(source: Source?): Boolean = source?.rawType == "reporter"

    /** A source the user can't post to or edit in: one that is no reporter source. */
    fun isRestricted(source: Source?): Boolean = !isContact(source)

    /**
     * Whether the post editor offers images: the REPORTER flag "userCanAddImages" is true (like
     * userCanAddTags; the key name is a guess, no config in the tree shows an image flag).
     */
    fun showImage(): Boolean = data?.getJsonValue("userCanAddImages")?.asType(Boolean::class.javaObjectType, true) == true

    /** Whether the post editor offers videos in its media row: the REPORTER flag "userCanAddVideos" (key name a guess). */
    fun isImageEnabled(): Boolean = data?.getJsonValue("userCanAddVideos")?.asType(Boolean::class.javaObjectType, true) == true

    /**
     * Every read returns Reporter.config, so all instances and Java callers (through the static
     * getter) observe one shared LiveData.
     */
    companion object {
        /** The reporter section of the last conf answer (ConfClient publishes it); readers re-evaluate on change. */
        @JvmStatic
        val contacts: LiveData<Map<*, *>>
            get() = Reporter.config
    }
}
