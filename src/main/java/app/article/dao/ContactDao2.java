package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article.Comment2;
import java.util.List;
import app.article.model.CommentWithProfiles;
import kotlin.Unit;
import androidx.paging.DataSource;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation are suspending calls: the result comes back through the
 * continuation, and the declared Object return is not the row itself.
 */
public interface ContactDao2 {
    Object findWithProfiles(long ownerId, long groupId, long itemId, String query, Continuation<? super CommentWithProfiles> continuation);

    Object insertComments(List<Comment2> items, Continuation<? super Unit> continuation);

    Object updateComments(List<Comment2> items, Continuation<? super Unit> continuation);

    /**
     * This count is returned directly rather than through LiveData or a continuation, so callers
     * get it synchronously.
     */
    int countMatching(long ownerId, long groupId, long itemId, String query);

    LiveData<Integer> countContacts(long ownerId, long groupId, String query);

    LiveData<Integer> countFavorites(long ownerId, long groupId, String query);

    LiveData<Integer> countUnsynced(long ownerId, long groupId, String query);

    Object deleteComments(List<Comment2> items, Continuation<? super Unit> continuation);

    Object getByChannelCategory(long ownerId, long groupId, String query, Continuation<? super List<Comment2>> continuation);

    /**
     * Each paged factory yields CommentWithProfiles rows, and the query filters them by owner,
     * group and text.
     */
    DataSource.Factory<Integer, CommentWithProfiles> getPagedContacts(long ownerId, long groupId, long itemId, String query);

    DataSource.Factory<Integer, CommentWithProfiles> getPagedSearchResults(long ownerId, long groupId, String query);

    void removeContact(long ownerId, long groupId, long itemId);
}
