/*
 * A single suspending insert: one ChannelProfileKey per call.
 */
package app.database

import app.channel.ChannelProfileKey

/**
 * Writes links between a channel and a profile collection.
 */
interface ChannelProfileCollectionDao {
    suspend fun insertProfileCollection(profile: ChannelProfileKey)
}
