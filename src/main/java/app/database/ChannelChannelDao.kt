/*
 * Suspending access to ChannelChannelPair links: inserts and deletes batches, and reads the
 * children of a parent id within a category, as ids or as a count.
 */
package app.database

import app.channel.ChannelChannelPair

/**
 * Queries on parent and child channel links; every call suspends and resumes through the
 * continuation.
 */
interface ChannelChannelDao {
    suspend fun insertChannels(entities: List<ChannelChannelPair>)

    suspend fun deleteChannels(entities: List<ChannelChannelPair>)

    suspend fun getChildIds(id: Long, category: String): List<Long>

    suspend fun countChildren(id: Long, category: String): Int

    suspend fun getAllChannels(): List<ChannelChannelPair>
}
