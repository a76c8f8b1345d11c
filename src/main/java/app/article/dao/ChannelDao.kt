package app.article.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import app.article.BasicChannel
import app.article.model.BookmarksChannel
import app.article.model.ChannelDefinition
import app.article.model.SearchChannel

@Dao
interface ChannelDao {
    /**
     * Create a new search channel from a fresh [SearchChannel] definition.
     *
     * The channel is stored under the id following the current highest one and is then read back.
     */
    suspend fun createNewSearchChannel(): BasicChannel {
        val searchChannel = SearchChannel()
        // Ids are allocated as one above the highest id in the whole table, not just among search
        // channels; an empty table yields 1. Two concurrent calls may compute the same id, and the
        // REPLACE insert would then overwrite the first row.
        val searchChannelId = (getMaxSearchChannelId() ?: 0L) + 1

        val channel: BasicChannel = BasicChannel.fromJson(
            channel = searchChannel.toChannel().copy(
                id = searchChannelId
            ),
            enabled = searchChannel.enabled,
            channelKey = searchChannel.channelKey
        )

        // REPLACE means an existing row with this id is deleted and rewritten rather than causing
        // a failure.
        insertChannel(channel)

        // The row is read back so the caller gets the stored state; the non-null return type
        // assumes the insert above succeeded.
        return getChannelById(searchChannelId)
    }


    suspend fun getBookmarksChannel(): BasicChannel {
        val bookmarksChannel = BookmarksChannel()

        // A null result is turned into an exception, so callers always receive a channel.
        return getOrCreateSystemChannel(bookmarksChannel) ?: error("Unable to get Bookmarks channel")
    }

    /**
     * The lookup, insert and re-read run in one transaction, so the existence check and the insert
     * are not separated by other writes through this database.
     */
    @Transaction
    suspend fun getOrCreateSystemChannel(
        channelDefinition: ChannelDefinition
    ): BasicChannel? {
        val existingChannel = getChannelsByType(
           channelKey = channelDefinition.channelKey
        )

        return if (existingChannel.isNotEmpty()) {
            // Several rows may share a channel type; the first one returned by the query is used
            // and any others are left as they are.
            existingChannel.first()
        } else {
            insertChannel(
                channel = BasicChannel.fromJson(
                    channel = channelDefinition.toChannel(),
                    enabled = channelDefinition.enabled,
                    channelKey = channelDefinition.channelKey
                )
            )

            // The channel is queried again by type rather than by the value passed to the insert,
            // so the result carries whatever id the database stored.
            getChannelsByType(
               channelKey = channelDefinition.channelKey
            ).firstOrNull()
        }
    }

    suspend fun getSearchChannel(): BasicChannel {
        val searchChannel = SearchChannel()

        return getOrCreateSystemChannel(searchChannel) ?: error("Unable to get Search channel")
    }
    /**
     * Listing BasicChannel as observed lets the LiveData refresh whenever the channels table
     * changes, since Room cannot infer the tables from a raw query.
     */
    @RawQuery(observedEntities = [BasicChannel::class])
    fun queryChannelsLive(query: SupportSQLiteQuery): LiveData<List<BasicChannel>>

    @Query("SELECT * FROM channels WHERE id = :id")
    suspend fun getChannelById(id: Long): BasicChannel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channel: BasicChannel)

    @Query("SELECT * FROM channels WHERE channel_type = :channelKey")
    suspend fun getChannelsByType(channelKey: String): List<BasicChannel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<BasicChannel>)

    @Query("SELECT * FROM channels")
    suspend fun getAllChannels(): List<BasicChannel>
    @RawQuery
    suspend fun queryChannels(query: SupportSQLiteQuery): List<BasicChannel>

    @Query("DELETE FROM channels")
    suspend fun deleteAllChannels()

    @Update
    suspend fun updateChannel(article: BasicChannel)

    @Update
    suspend fun updateChannels(articles: List<BasicChannel>)

    @Delete
    suspend fun deleteChannel(article: BasicChannel)

    @Query("DELETE FROM channels")
    suspend fun clearChannels()

    @Query("SELECT * FROM channels WHERE id IN (:ids)")
    suspend fun getChannelsByIds(ids: List<Long>): List<BasicChannel>

    @Query("SELECT * FROM channels WHERE enabled = 1")
    suspend fun getEnabledChannels(): List<BasicChannel>

    @Query("SELECT * FROM channels WHERE id = :id")
    suspend fun findChannelById(id: Long): BasicChannel?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertChannelIfMissing(channel: BasicChannel)

    @Query("SELECT * FROM channels WHERE id = :id AND channel_type = :channelKey")
    suspend fun getChannelsByIdAndType(id: Long, channelKey: String): List<BasicChannel>

    @Query("SELECT * FROM channels WHERE id = :id AND channel_type = :channelKey")
    fun getChannelsByIdAndTypeLive(id: Long, channelKey: String): LiveData<List<BasicChannel>>

    @Query("SELECT * FROM channels WHERE id = :id")
    suspend fun getChannelsWithId(id: Long): List<BasicChannel>

    /** Highest channel id in use, or null when no channel is stored. */
    @Query("SELECT MAX(id) FROM channels")
    suspend fun getMaxSearchChannelId(): Long?
}
