package app.article.dao

import app.article.ChannelTag

/**
 * DAO for managing channel label/tags.
 */
interface ChannelTagDao {
    /**
     * Inserts a list of tags into the database.
     *
     * @param tags The list of tags to insert.
     * @param continuation The continuation for the suspend function.
     */
    suspend fun insertTags(tags: List<ChannelTag>)

    /**
     * Deletes a list of tags from the database.
     *
     * @param tags The list of tags to delete.
     * @param continuation The continuation for the suspend function.
     */
    suspend fun deleteTags(tags: List<ChannelTag>)

    /**
     * Gets all tags for a specific channel and category.
     *
     * @param channelId The ID of the channel.
     * @param channelCategory The category of the channel.
     * @param continuation The continuation for the suspend function.
     * @return A list of tags.
     */
    suspend fun getTagsForChannel(channelId: Long, channelCategory: String): List<String>

    /**
     * Gets all tags in the database.
     *
     * @param continuation The continuation for the suspend function.
     * @return A list of all tags.
     */
    suspend fun getAllTags(): List<ChannelTag>
}
