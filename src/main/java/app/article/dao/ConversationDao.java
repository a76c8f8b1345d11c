package app.article.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import app.article.Conversation2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room queries for conversations; the Object returns are suspend results delivered through the
 * continuation.
 */
public interface ConversationDao {
  public Object insertConversations(List<Conversation2> conversations,
      Continuation<? super Unit> $completion);

  public Object updateConversations(List<Conversation2> conversations,
      Continuation<? super Unit> $completion);

  public Object deleteConversation(Conversation2 conversation,
      Continuation<? super Unit> $completion);

  /**
   * Conversations are keyed by a string id rather than a number.
   */
  public Object getConversationById(String id,
      Continuation<? super Conversation2> $completion);

  /**
   * Emits again whenever the conversation table changes, not only when this row does.
   */
  public LiveData<Conversation2> observeConversationById(String id);

  public LiveData<Conversation2> observeLatestConversation();

  /**
   * Backed by a limit and offset data source, so pages are read as row slices of one ordered
   * query.
   */
  public DataSource.Factory<Integer, Conversation2> getConversationsPaged();

  public Object getAllConversations(Continuation<? super List<Conversation2>> $completion);

  public Object getConversationsByType(String type,
      Continuation<? super List<Conversation2>> $completion);

  public LiveData<Integer> observeUnreadCount();

  /**
   * Completes with a Boolean, so callers can check for a row without loading it.
   */
  public Object existsById(String id, Continuation<? super Boolean> $completion);
}
