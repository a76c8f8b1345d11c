/*
 * Downloads the remote configuration, turns it into channels, sources, tags and channel relations,
 * and reconciles them with the rows already in the local database. refresh works on the IO
 * dispatcher. It parses the JSON map, builds the new model alongside the current rows and works
 * out what was added, kept or removed. It then hands those lists to ChannelSyncStep inside one
 * Room transaction. Tags are reconciled afterwards, outside that transaction. The
 * notification-center and reporter sections, when present, are passed on last.
 */
package app.config

import android.util.Log
import com.renmetix.androidcore.engine.conf.json.ChannelChannelJson
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.article.BasicChannel
import app.article.ChannelTag
import app.article.Source
import app.channel.ChannelChannelPair
import app.feature.Reporter
import storage.PreferencesManager
import app.net.ServiceFactory
import app.ui.setValueSafely
import androidx.room.withTransaction
import json.getJsonValue
import json.JsonKt
import json.mapType
import app.config2.RemoteConfigClient
import app.config2.notificationSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * database is internal so ChannelSyncStep can reach the DAOs through the client it is given.
 */
class ConfClient(
    serviceFactory: ServiceFactory,
    private val settings: PreferencesManager,
    internal val database: CoreDatabase,
    private val session: RemoteConfigClient,
) {
    private val serviceCreator = serviceFactory

    suspend fun refresh() {
        withContext(Dispatchers.IO) {
            val configService = serviceCreator.createService(
                settings.getConfiguration().baseUrl!!,
                ConfigService::class.java,
            )
            // A body that fails to parse or parses to null ends refresh with no database change.
            val json = configService.fetchConfig().let {
                runCatching { JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(it) }.getOrNull()
            } ?: return@withContext
            val channelRelationJsons = json.getJsonValue("channelRelations").decodeList<ChannelChannelJson>(ChannelChannelJson::class.java)
            // Relations without a parent are dropped from the stored list; they are still read
            // below to mark root channels. Both ends are tagged "platform_channel".
            val newRelations = channelRelationJsons.mapNotNull { relation ->
                relation.parent?.let { ChannelChannelPair(it, "platform_channel", relation.child, "platform_channel") }
            }
            val oldChannels = database.channelDao().getPlatformChannels()
            val oldSources = database.sourceDao().getAll()
            val newTags = mutableListOf<ChannelTag>()
            val channelsWithSources = json.getJsonValue("channels").decodeList<ChannelJson>(ChannelJson::class.java).map { channelJson ->
                val oldChannel = oldChannels.firstOrNull { it.id == channelJson.id }
                // Keep the language the user picked for a channel that already exists locally
                val mergedJson = oldChannel?.let {
                    if (it.language != null) channelJson.copy(language = it.language) else channelJson
                } ?: channelJson
                // A channel is root only if some relation names it as child with a null parent.
                val isRoot = channelRelationJsons.any { it.child == channelJson.id && it.parent == null }
                val channel = BasicChannel.fromJson(mergedJson, isRoot, null)
                val sourceJsons = try {
                    // If the sources value is not a list of maps, the outer catch logs and yields
                    // an empty list. Otherwise each entry is re-serialized to JSON and parsed as
                    // SourceJson, and entries that fail are logged and skipped.
                    val rawSources = channelJson.sources as List<Map<String, Any?>>
                    val adapter = JsonKt.moshi().adapter(SourceJson::class.java)
                    rawSources.mapNotNull { raw ->
                        try {
                            adapter.fromJson(JsonKt.moshi().adapter<Map<String, Any?>>(mapType).toJson(raw))
                        } catch (e: Throwable) {
                            Log.w("Intrinsics", "Error caught", e)
                            null
                        }
                    }
                } catch (e: Throwable) {
                    Log.w("Intrinsics", "Error caught", e)
                    null
                } ?: emptyList()
                // sourceTypes comes from the last fetched remote config and is null when none is
                // held.
                val sources = sourceJsons.map { source ->
                    Source.create(
                        source,
                        session.lastConfig?.sourceTypes,
                    )
                }
                // Tags from every channel are gathered here and reconciled only after the
                // transaction.
                channelJson.tags?.let { tags ->
                    newTags.addAll(tags.map { tag -> ChannelTag(tag, channel.id, channel.category) })
                }

                channel to sources
            }
            // A source shared by several channels is kept once, by its first occurrence with that
            // id.
            val newSources = channelsWithSources.flatMap { it.second }.distinctBy { it.id }
            val newChannels = channelsWithSources.map { it.first }
            // A stored channel counts as removed when no incoming channel has its id.
            val removedChannels = oldChannels.filter { old -> newChannels.none { it.id == old.id } }
            val removedChannelSources = removedChannels.flatMap { channel ->
                database.sourceDao().getChannelSources(channel.id, channel.category)
            }
            // Channels that already exist locally with the same type and are not being removed
            val keptChannels = channelsWithSources.filter { (channel) ->
                oldChannels.any { it.id == channel.id && it.type == channel.type } &&
                    removedChannels.none { it.id == channel.id && it.type == channel.type }
            }
            // For kept channels, links whose source left the channel's new list are stale. For
            // example, stored links to sources 1, 2 and 3 with new sources 1 and 3 leave the link
            // to 2 stale.
            val staleChannelSources = keptChannels.flatMap { (channel, sources) ->
                database.sourceDao().getChannelSources(channel.id, channel.category).filter { link ->
                    sources.none { it.id == link.sourceId }
                }
            }
            // union drops links that appear in both lists, so each is deleted once.
            val channelSourcesToDelete = removedChannelSources.union(staleChannelSources).toList()
            val removedSources = oldSources.filter { old -> newSources.none { it.id == old.id } }
            val oldRelations = database.channelChannelDao().getAllChannels()
            // Stored relations equal to an incoming pair survive; every other stored relation is
            // removed.
            val removedRelations = oldRelations - newRelations

            val step = ChannelSyncStep(
                channelsWithSources,
                this@ConfClient,
                newSources,
                newRelations,
                channelSourcesToDelete,
                removedSources,
                removedRelations,
                removedChannels,
                oldChannels,
                oldSources,
                oldRelations,
            )
            // The channel sync runs as one transaction, so its inserts, updates and deletes commit
            // together.
            database.withTransaction { step.run() }

            // Tags are diffed by equality in both directions: stored tags missing from the new set
            // are deleted, and new ones missing from the store are inserted.
            val oldTags = database.channelTagDao().getAllTags()
            val removedTags = oldTags.filter { it !in newTags }
            val addedTags = newTags.filter { it !in oldTags }
            database.channelTagDao().deleteTags(removedTags)
            database.channelTagDao().insertTags(addedTags)

            // The notification-center map is stored only if the session holds a last config with
            // notification settings.
            val notificationCenterConfig = json.getJsonValue("notificationCenter").asType(Map::class.java, false)
            if (notificationCenterConfig != null) {
                session.lastConfig?.notificationSettings?.rawConfig = notificationCenterConfig as Map<String, Any?>
            }
            // A reporter section, when present, is handed to Reporter.config through
            // setValueSafely.
            val reporterConfig = json.getJsonValue("reporter").asType(Map::class.java, false)
            if (reporterConfig != null) {
                Reporter.config.setValueSafely(reporterConfig)
            }
        }
    }
}
