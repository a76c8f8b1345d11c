/*
 * Reads people-finder options from a JSON-backed config map and resolves which profile collection
 * a channel or screen should use. The getters fall back to false or CLASSIC when a key is missing
 * or a mode is unrecognised. getOrCreateChannelProfileCollection follows the channel's own config:
 * MODERN reuses the first collection, otherwise it finds the channel-keyed collection or creates
 * it along with its link. getProfilesCollectionContext only reads, and it picks its fallback from
 * this instance's mode.
 */
package app.feature

import androidx.room.withTransaction
import app.article.BasicChannel
import app.article.FeedSection
import app.article.ProfileCollection
import app.base.ConfigBase
import app.channel.ChannelProfileKey
import app.config2.AppConfig
import app.config2.ConfigSection
import app.context.ChannelContext
import app.context.ProfileCollectionContext
import app.context.ScreenContext
import com.renmetix.androidcore.content.obvavex.ObvaVexStyle
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObvaVexConfiguration(map: Map<String, Any?>) : ConfigBase(map) {
    val isBirthdaysEnabled
        get() = config.getJsonValue("enableBirthdays").asBoolean() ?: false

    val obvaVexMode: ObvaVexStyle
        get() {
            val modeIdentfier = config.getJsonValue("mode").asType(String::class.java, false)
                ?: return ObvaVexStyle.CLASSIC

            // An unmatched string falls back to CLASSIC here instead of throwing as valueOf would.
            return ObvaVexStyle.values().firstOrNull { it.value == modeIdentfier }
                ?: ObvaVexStyle.CLASSIC
        }

    val isSortOnFirstName: Boolean
        get() = config.getJsonValue("sortOnFirstName").asBoolean() ?: false

    suspend fun getOrCreateChannelProfileCollection(
        database: CoreDatabase,
        channel: BasicChannel
    ): ProfileCollection? {
        // The mode here comes from the channel's own config, not from this instance; the inner val
        // shadows both this name and the inherited config.
        val config = channel.obvaVexConfig
        if (config != null) {
            val config = ObvaVexConfiguration(config)
            if (config.obvaVexMode == ObvaVexStyle.MODERN) {
                // In MODERN mode every channel shares the first collection and nothing is created.
                return database.profileCollectionDao().getFirstCollection()
            }
        }
        database.profileCollectionDao().getCollectionByIdAndName(
            channel.id,
            channel.category
        )?.also {
            return it
        }


        // The collection insert and its channel link run in one transaction, so a failure in
        // either rolls back both and leaves no unlinked collection.
        return database.withTransaction {
            // The returned row id becomes the link key and is used to re-read the stored
            // collection.
            val collectionId = database.profileCollectionDao().insertCollection(
                ProfileCollection(
                    type = FeedSection.CHANNEL_BASED
                )
            )
            database.channelProfileCollectionDao().insertProfileCollection(
                ChannelProfileKey(
                    channel.id,
                    channel.category,
                    collectionId
                )
            )
            database.profileCollectionDao().getCollectionById(collectionId)
        }
    }

    suspend fun getProfilesCollectionContext(context: ScreenContext) =
        withContext(Dispatchers.IO) {
            // A ChannelContext uses its channel's linked collection. Other screens, or channels
            // without one, fall back by this config's mode: CLASSIC uses getCollection and MODERN
            // uses getFirstCollection.
            val collection = when {
                context is ChannelContext -> context.database.profileCollectionDao().getCollectionByIdAndName(
                    context.channel.id,
                    context.channel.category
                )
                else -> null
            } ?: when (obvaVexMode) {
                ObvaVexStyle.CLASSIC -> context.database.profileCollectionDao().getCollection()
                ObvaVexStyle.MODERN -> context.database.profileCollectionDao().getFirstCollection()
            }

            ProfileCollectionContext(
                collection,
                context
            )
        }
}

/**
 * The people finder feature config ("config.obvaVex"), or null when the config has none.
 */
@Suppress("UNCHECKED_CAST")
val AppConfig.obvaVex: ObvaVexConfiguration?
    get() = (getFeature(ConfigSection.OBVAVEX).asType(Map::class.java, true) as Map<String, Any?>?)?.let { ObvaVexConfiguration(it) }
