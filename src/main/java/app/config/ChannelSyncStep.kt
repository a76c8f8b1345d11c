/*
 * Applies a ready-made diff of channels, sources, channel-source links and channel relations to
 * the local database. run first inserts or updates each incoming channel and adds its missing
 * links. It then updates or inserts sources and inserts new relations, and only after that deletes
 * stale links, sources, relations, people-finder collections and channels, in that order. All
 * reads and writes go through client.database, and the caller wraps run in a transaction so the
 * whole sequence commits together.
 */
package app.config

import app.article.BasicChannel
import app.article.ProfileCollection
import app.article.Source
import app.channel.ChannelChannelPair
import app.channel.ChannelSource
import app.config3.ScreenType

/** Writes the refreshed channels, sources and relations to the database; runs inside a transaction. */
internal class ChannelSyncStep(
    private val channelsWithSources: List<Pair<BasicChannel, List<Source>>>,
    private val client: ConfClient,
    private val newSources: List<Source>,
    private val newRelations: List<ChannelChannelPair>,
    private val channelSourcesToDelete: List<ChannelSource>,
    private val removedSources: List<Source>,
    private val removedRelations: List<ChannelChannelPair>,
    private val removedChannels: List<BasicChannel>,
    private val oldChannels: List<BasicChannel>,
    private val oldSources: List<Source>,
    private val oldRelations: List<ChannelChannelPair>,
) {
    suspend fun run() {
        for ((channel, sources) in channelsWithSources) {
            val oldChannel =
                oldChannels.firstOrNull { it.id == channel.id }
            // The existing sources are read before the channel row is touched, so they reflect the
            // links from before this sync; for a channel new to the database the value stays null
            // and every link is inserted.
            val oldChannelSources = if (oldChannel != null) {
                client.database.sourceDao().getSourcesByChannel(oldChannel.id, oldChannel.category)
            } else {
                null
            }
            if (oldChannel == null) {
                client.database.channelDao().insertChannel(channel)
            } else if (oldChannel.checksum != channel.checksum) {
                val updated = BasicChannel.fromJson(
                    channel.toChannelJson().copy(user_sort = oldChannel.user_sort),
                    channel.root,
                    channel.category,
                )
                client.database.channelDao().updateChannel(updated)
                // When a people-finder channel changes, its matching profile collection, if one
                // exists, gets lastUpdated and profilesHash set to null.
                if (channel.contentType == ScreenType.PEOPLE_FINDER) {
                    val obvaVex = client.database.profileCollectionDao().getCollectionByIdAndName(channel.id, channel.category)
                    if (obvaVex != null) {
                        client.database.profileCollectionDao().updateCollection(obvaVex.copy(lastUpdated = null, profilesHash = null))
                    }
                }
            }
            for (source in sources) {
                val link = ChannelSource(channel.id, source.id, source.sort, channel.category)
                // A link is inserted unless an existing source has both the same id and the same
                // sort. For example, a stored source 7 with sort 2 now arriving with sort 3
                // produces an insert.
                if (oldChannelSources == null ||
                    oldChannelSources.none { it.id == link.sourceId && it.sort == link.sort }
                ) {
                    client.database.channelSourceDao().insertProfile(link)
                }
            }
        }
        // Incoming sources are split by whether their id is already stored. With stored ids {1,2}
        // and incoming {2,3}, source 2 is updated and source 3 is inserted.
        client.database.sourceDao().updateAll(newSources.filter { source -> oldSources.any { source.id == it.id } })
        client.database.sourceDao().insertAll(newSources.filter { source -> oldSources.none { source.id == it.id } })
        // Relations are compared by equality, so only pairs absent from the stored list are
        // inserted.
        client.database.channelChannelDao().insertChannels(newRelations.filter { it !in oldRelations })
        // Deletions run only after all inserts and updates above.
        client.database.channelSourceDao().deleteProfiles(channelSourcesToDelete)
        client.database.sourceDao().deleteAll(removedSources)
        client.database.channelChannelDao().deleteChannels(removedRelations)
        // Collections belonging to removed people-finder channels are gathered first and deleted
        // in one call, before the channels themselves go.
        val peopleFinders = mutableListOf<ProfileCollection>()
        for (channel in removedChannels) {
            if (channel.contentType == ScreenType.PEOPLE_FINDER) {
                val obvaVex = client.database.profileCollectionDao().getCollectionByIdAndName(channel.id, channel.category)
                if (obvaVex != null) {
                    peopleFinders.add(obvaVex)
                }
            }
        }
        if (peopleFinders.isNotEmpty()) {
            client.database.profileCollectionDao().deleteCollectionsByIds(peopleFinders.map { it.id })
        }
        client.database.channelDao().deleteChannels(removedChannels)
    }
}
