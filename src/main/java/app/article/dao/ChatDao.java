package app.article.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import app.article.Message2;
import app.article.model.MessageWithSender;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Message and profile operations. Methods taking a Continuation are suspend functions seen from
 * Java, and the Object they return stands for the suspended result.
 */
public interface ChatDao {
    LiveData<Message2> observeProfile(String uid);

    Object getProfile(String uid, Continuation<? super Message2> $completion);

    Object getProfilesByConversation(String conversationId, Continuation<? super List<Message2>> $completion);

    Object getProfilesByUids(List<String> uids, Continuation<? super List<Message2>> $completion);

    Object getLastUpdated(String uid, Continuation<? super Date> continuation);

    Object deleteProfiles(List<Message2> messages, Continuation<? super Unit> $completion);

    Object removeProfile(String uid, Continuation<? super Unit> $completion);

    Object insertProfiles(List<Message2> messages, Continuation<? super Unit> $completion);

    Object upsertProfiles(List<Message2> messages, Continuation<? super Unit> continuation);

    Object getMessages(String conversationId, int limit, Continuation<? super List<MessageWithSender>> $completion
    );

    DataSource.Factory<Integer, MessageWithSender> messagesPagingFactory(String conversationId
    );

    LiveData<MessageWithSender> observeMessage(String id
    );

    /**
     * A blocking call with no Continuation, so it runs on whatever thread calls it.
     */
    boolean hasProfile(String uid);

    /**
     * Static helper that supplies the default limit for callers that leave it out.
     */
    final class ChatDaoDefaults {
        // default-argument bridge: bit 2 of flags means "limit not given", which falls back to 5
        public static Object getMessages(ChatDao dao, String conversationId, int limit,
                                         Continuation continuation, int flags, Object object) {
            // When bit 2 is set, the passed limit is replaced with 5. For example, flags 2 with
            // limit 0 becomes getMessages(id, 5). Other bits are ignored.
            if ((flags & 2) != 0) {
                limit = 5;
            }

            return dao.getMessages(conversationId, limit, continuation);
        }
    }
}
