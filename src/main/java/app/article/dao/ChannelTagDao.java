package app.article.dao;

import app.article.ChannelTag;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for managing channel label/tags.
 */
public interface ChannelTagDao {
    /**
     * Inserts a list of tags into the database.
     *
     * @param tags The list of tags to insert.
     * @param continuation The continuation for the suspend function.
     */
    Object insertTags(List<ChannelTag> tags, Continuation<? super Unit> continuation);

    /**
     * Deletes a list of tags from the database.
     *
     * @param tags The list of tags to delete.
     * @param continuation The continuation for the suspend function.
     */
    Object deleteTags(List<ChannelTag> tags, Continuation<? super Unit> continuation);

    /**
     * Gets all tags for a specific channel and category.
     *
     * @param channelId The ID of the channel.
     * @param channelCategory The category of the channel.
     * @param continuation The continuation for the suspend function.
     * @return A list of tags.
     */
    Object getTagsForChannel(long channelId, String channelCategory, Continuation<? super List<String>> continuation);

    /**
     * Gets all tags in the database.
     *
     * @param continuation The continuation for the suspend function.
     * @return A list of all tags.
     */
    Object getAllTags(Continuation<? super List<ChannelTag>> continuation);
}
