/*
 * Suspending reads and writes of ChannelSource rows: lists of sources are inserted, updated or
 * deleted in one call, and single sources are added, or found through the collection or channel
 * they belong to.
 */
package app.database

import app.channel.ChannelSource

/**
 * Access to channel sources kept inside profile collections.
 */
interface ProfileCollectionDao {
    suspend fun insertProfiles(profiles: List<ChannelSource>)

    suspend fun insertProfile(profile: ChannelSource)

    suspend fun updateProfiles(profiles: List<ChannelSource>)

    suspend fun deleteProfiles(profiles: List<ChannelSource>)

    /**
    * Sources are read by the id and category of the collection they belong to.
    */
    suspend fun getProfiles(collectionId: Long, collectionCategory: String): List<ChannelSource>

    /**
    * Deletes a single source found by its channel id and category.
    */
    suspend fun deleteProfile(channelId: Long, channelCategory: String)
}
