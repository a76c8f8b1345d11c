/*
 * Declares the suspending reads and writes of Source rows, and the queries that reach sources
 * through ChannelSource links, which tie a source to a channel by channelId and channelCategory.
 */
package app.article.dao

import app.article.Source
import app.channel.ChannelSource

/**
 * Room data access for Source rows and their links to channels. Every method suspends; the
 * Continuation receives the result, and the returned Object may be the coroutine suspension
 * marker.
 */
interface SourceDao {
    /**
     * Rows whose id already exists are replaced, not rejected.
     */
    suspend fun insertAll(sourceList: List<Source>)

    /**
     * Rows are matched by id; a Source whose id is not stored changes nothing.
     */
    suspend fun updateAll(sourceList: List<Source>)

    suspend fun deleteAll(sourceList: List<Source>)

    suspend fun getAll(): List<Source>

    /**
     * Only links whose category equals channelCategory are counted, so a null category counts
     * nothing.
     */
    suspend fun countByChannel(channelId: Long, channelCategory: String = "platform_channel"): Int

    /**
     * Null when no stored Source has this id.
     */
    suspend fun getById(id: Long): Source?

    suspend fun getChannelSources(channelId: Long, channelCategory: String): List<ChannelSource>

    /**
     * Narrows the channel's linked sources to those whose rawType equals the given one;
     * getByRawType applies the same filter without a channel.
     */
    suspend fun getSourcesByChannelAndRawType(channelId: Long, channelCategory: String, rawType: String): List<Source>

    suspend fun getByRawType(rawType: String): List<Source>

    suspend fun getSourcesByChannel(channelId: Long, channelCategory: String): List<Source>

    suspend fun getChannelSourceBySourceId(sourceId: Long): ChannelSource?
}
