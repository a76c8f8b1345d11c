/*
 * Room DAO for channel rows, with helpers that create the built-in bookmarks and search channels.
 * Bookmarks and the shared search channel come from getOrCreateSystemChannel, which looks up a
 * category and inserts a row built from a ChannelDefinition only when none is found.
 * createNewSearchChannel adds another search row under a fresh id each time it is called. Other
 * lookups filter on category or follow the channelchannel and channelsource join tables.
 */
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
        // MAX over search_channel rows is null when there are none, so the first search channel
        // gets id 1; if the highest is 4, the new one gets 5. Ids of other categories are not
        // considered.
        val searchChannelId = (getMaxSearchChannelId() ?: 0L) + 1

        val channel: BasicChannel = BasicChannel.fromJson(
            json = searchChannel.toChannel().copy(
                id = searchChannelId
            ),
            root = searchChannel.enabled,
            channelCategory = searchChannel.channelKey
        )

        // With REPLACE, an existing row holding this id is overwritten instead of raising a
        // conflict.
        insertChannel(channel)

        // The read-back matches only rows whose category is search_channel, so the result is the
        // stored row rather than the object built above.
        return getSearchChannelById(searchChannelId)
    }


    suspend fun getBookmarksChannel(): BasicChannel {
        val bookmarksChannel = BookmarksChannel()

        // A null result means no row was found even after the insert, and error turns it into an
        // IllegalStateException with this message.
        return getOrCreateSystemChannel(bookmarksChannel) ?: error("Unable to get Bookmarks channel")
    }

    /**
     * The category lookup, the insert and the second lookup run in one transaction, so the caller
     * gets either the existing row or the one just inserted.
     */
    @Transaction
    suspend fun getOrCreateSystemChannel(
        channelDefinition: ChannelDefinition
    ): BasicChannel? {
        val existingChannel = getChannelsByCategory(
           category = channelDefinition.channelKey
        )

        return if (existingChannel.isNotEmpty()) {
            // If several rows share the category, the first one returned is used, and the query
            // sets no order.
            existingChannel.first()
        } else {
            insertChannel(
                channel = BasicChannel.fromJson(
                    json = channelDefinition.toChannel(),
                    root = channelDefinition.enabled,
                    channelCategory = channelDefinition.channelKey
                )
            )

            // Reading again after the insert returns the stored row, and firstOrNull yields null
            // if the category still has none.
            getChannelsByCategory(
               category = channelDefinition.channelKey
            ).firstOrNull()
        }
    }

    suspend fun getSearchChannel(): BasicChannel {
        val searchChannel = SearchChannel()

        return getOrCreateSystemChannel(searchChannel) ?: error("Unable to get Search channel")
    }
    /**
     * Listing BasicChannel as observed makes the LiveData rerun the raw query whenever the channel
     * table changes.
     */
    @RawQuery(observedEntities = [BasicChannel::class])
    fun queryChannelsLive(query: SupportSQLiteQuery): LiveData<List<BasicChannel>>

    @RawQuery
    suspend fun queryChannels(query: SupportSQLiteQuery): List<BasicChannel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channel: BasicChannel)

    /**
     * Same REPLACE insert as insertChannel.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChannel(channel: BasicChannel)

    /**
     * Update and Delete match rows by the entity's primary key.
     */
    @Update
    suspend fun updateChannel(channel: BasicChannel)

    @Update
    suspend fun updateChannels(channels: List<BasicChannel>)

    @Delete
    suspend fun deleteChannel(channel: BasicChannel)

    @Delete
    suspend fun deleteChannels(channels: List<BasicChannel>)

    @Query("DELETE FROM channel WHERE category=\"filtered_channel\"")
    suspend fun deleteFilteredChannels()

    @Query("DELETE FROM channel WHERE category=\"search_channel\"")
    suspend fun deleteSearchChannels()

    @Query("SELECT * FROM channel WHERE category=\"platform_channel\" AND root = 1")
    suspend fun getRootPlatformChannels(): List<BasicChannel>

    @Query("SELECT * FROM channel WHERE category=\"platform_channel\"")
    suspend fun getPlatformChannels(): List<BasicChannel>

    @Query("SELECT * FROM channel WHERE id=?  AND category=\"search_channel\"")
    suspend fun getSearchChannelById(id: Long): BasicChannel

    @Query("SELECT * FROM channel WHERE category=?")
    suspend fun getChannelsByCategory(category: String): List<BasicChannel>

    /**
     * Returns the platform child channels of a parent, found by id and category through the
     * channelchannel link table, sorted by user_sort and then sort.
     */
    @Query("SELECT * FROM channel INNER JOIN channelchannel ON channel.id = channelchannel.childId WHERE channelchannel.parentId = ? AND channelchannel.parentChannelCategory = ? AND channelchannel.childChannelCategory =\"platform_channel\"  ORDER BY channel.user_sort, channel.sort")
    suspend fun getChannelsByIdAndType(parentId: Long, parentType: String): List<BasicChannel>

    /**
     * LiveData form of getChannelsByIdAndType, with the same filter and order.
     */
    @Query("SELECT * FROM channel INNER JOIN channelchannel ON channel.id = channelchannel.childId WHERE channelchannel.parentId = ? AND channelchannel.parentChannelCategory = ? AND channelchannel.childChannelCategory =\"platform_channel\" ORDER BY channel.user_sort, channel.sort")
    fun observeChannelsByIdAndType(parentId: Long, parentType: String): LiveData<List<BasicChannel>>

    @Query("SELECT * FROM channel INNER JOIN channelsource ON channel.id=channelsource.channelId WHERE channelsource.sourceId=?")
    suspend fun getChannelsBySourceId(sourceId: Long): List<BasicChannel>

    @Query("SELECT * FROM channel WHERE id IN (:ids)")
    suspend fun getChannelsByIds(ids: List<Long>): List<BasicChannel>

    /**
     * Rows of any category other than platform_channel give null, even when the id exists.
     */
    @Query("SELECT * FROM channel WHERE id = ? AND category=\"platform_channel\"")
    suspend fun getChannelByIdOrNull(channelId: Long): BasicChannel?

    @Query("SELECT MAX(id) FROM channel WHERE category=\"search_channel\"")
    suspend fun getMaxSearchChannelId(): Long?
}
