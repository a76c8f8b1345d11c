/*
 * Room DAO for profile collection rows, looked up by id or by their section_type column.
 * getOrCreateCollection reads by section and inserts a new collection only when none is found,
 * then reads it back.
 */
package app.article.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.article.FeedSection
import app.article.ProfileCollection

@Dao
interface ProfileCollectionDao {
    /**
     * Retrieve a [ProfileCollection] for the specified [FeedSection] if one exists; otherwise,
     * create a new collection for that section and return it.
     */
    suspend fun getOrCreateCollection(section: FeedSection): ProfileCollection {
        // The row id returned by the insert is not used, and the row is found again by section
        // instead.
        return findCollection(section) ?: run {
            insertCollection(ProfileCollection(type = section))
            // The !! throws a NullPointerException if the second read still finds no row for the
            // section.
            findCollection(section)!!
        }
    }

    /**
     * There is no ORDER BY, so SQLite decides which row is treated as the default.
     */
    @Query("SELECT * FROM profile_collections LIMIT 1")
    suspend fun getDefaultCollection(): ProfileCollection?

    @Query("SELECT * FROM profile_collections WHERE id IN (:ids)")
    suspend fun getCollectionById(ids: Long): ProfileCollection?

    @Query("SELECT * FROM profile_collections WHERE id = :id AND section_type = :name")
    suspend fun getCollectionByIdAndName(id: Long, name: String): ProfileCollection?

    @Query("SELECT * FROM profile_collections WHERE section_type  = :section")
    suspend fun findCollection(section: FeedSection): ProfileCollection?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCollection(collection: ProfileCollection): Long


    /**
     * Picks the row with the highest id, which is the same query as getLatestCollection but with a
     * non-null return type.
     */
    @Query("SELECT * FROM profile_collections ORDER BY id DESC LIMIT 1")
    suspend fun getFirstCollection(): ProfileCollection

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCollections(collections: List<ProfileCollection>)

    /**
     * The name is compared with section_type as a plain string.
     */
    @Query("SELECT id FROM profile_collections WHERE section_type = :name")
    suspend fun getCollectionIdByName(name: String): Long?

    @Query("SELECT * FROM profile_collections")
    suspend fun getCollection(): ProfileCollection

    @Query("DELETE FROM profile_collections")
    suspend fun deleteAllCollections()

    @Update
    suspend fun updateCollection(collection: ProfileCollection)

    @Delete
    suspend fun deleteCollection(collection: ProfileCollection)

    /**
     * An empty id list deletes nothing.
     */
    @Query("DELETE FROM profile_collections WHERE id IN (:ids)")
    suspend fun deleteCollectionsByIds(ids: List<Long>)

    @Query("SELECT * FROM profile_collections ORDER BY id DESC LIMIT 1")
    suspend fun getLatestCollection(): ProfileCollection?
}
