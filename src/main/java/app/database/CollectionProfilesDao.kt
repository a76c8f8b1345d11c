/*
 * Suspending operations on the collection-to-profile link rows: add one or many links, remove one
 * link or several profile ids of one collection, and list a collection's profile ids.
 */
package app.database

import app.channel.CollectionProfiles

/**
 * Room DAO for the CollectionProfiles link table (which profiles a ProfileCollection holds).
 */
interface CollectionProfilesDao {
    suspend fun insert(link: CollectionProfiles)

    suspend fun insertAll(links: List<CollectionProfiles>)

    suspend fun deleteProfile(link: CollectionProfiles)

    suspend fun deleteProfiles(collectionId: Long, profileIds: List<String>)

    suspend fun getUids(collectionId: Long): List<String>
}
