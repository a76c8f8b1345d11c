/*
 * Declares comment storage despite the contact name. Comment2 rows are written through suspend
 * bulk calls and read back joined with their profiles as CommentWithProfiles. They can also be
 * counted, either synchronously or through LiveData. Rows are selected by ownerId, groupId, an
 * optional itemId and a text query.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.article.Comment2
import app.article.model.CommentWithProfiles

/**
 * Methods that take a Continuation are suspending calls: the result comes back through the
 * continuation, and the declared Object return is not the row itself.
 */
interface ContactDao2 {
    /**
     * The result is nullable, so callers must handle the case where nothing matches the four keys.
     */
    suspend fun findWithProfiles(ownerId: Long, groupId: Long, itemId: Long, query: String): CommentWithProfiles?

    suspend fun insertComments(items: List<Comment2>)

    suspend fun updateComments(items: List<Comment2>)

    /**
     * This count is returned directly rather than through LiveData or a continuation, so callers
     * get it synchronously.
     */
    fun countMatching(ownerId: Long, groupId: Long, itemId: Long, query: String): Int

    /**
     * The three LiveData counts take the same owner, group and query keys, so a screen can watch
     * each tally side by side.
     */
    fun countContacts(ownerId: Long, groupId: Long, query: String): LiveData<Int>

    fun countFavorites(ownerId: Long, groupId: Long, query: String): LiveData<Int>

    fun countUnsynced(ownerId: Long, groupId: Long, query: String): LiveData<Int>

    suspend fun deleteComments(items: List<Comment2>)

    suspend fun getByChannelCategory(ownerId: Long, groupId: Long, query: String): List<Comment2>

    /**
     * Each paged factory yields CommentWithProfiles rows, and the query filters them by owner,
     * group and text.
     */
    fun getPagedContacts(ownerId: Long, groupId: Long, itemId: Long, query: String): DataSource.Factory<Int, CommentWithProfiles>

    fun getPagedSearchResults(ownerId: Long, groupId: Long, query: String): DataSource.Factory<Int, CommentWithProfiles>

    /**
     * Takes the same ownerId, groupId and itemId keys as findWithProfiles, without the text query.
     */
    fun removeContact(ownerId: Long, groupId: Long, itemId: Long)
}
