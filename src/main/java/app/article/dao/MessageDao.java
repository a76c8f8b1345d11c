package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article.NotificationItem;
import app.article.model.ContentNotification2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room queries for notification items; the Object return values are suspend results delivered
 * through the continuation.
 */
public interface MessageDao {
  public Object insertMessages(List<? extends NotificationItem> messages,
      Continuation<? super Unit> $completion);

  public Object updateMessages(List<? extends NotificationItem> messages,
      Continuation<? super Unit> $completion);

  /**
   * LiveData results are re-queried and pushed again each time the tables behind them change.
   */
  public LiveData<List<NotificationItem>> observeLatestMessages(long channelId);

  public LiveData<List<NotificationItem>> observeMessagesForChannel(long channelId);

  public LiveData<List<NotificationItem>> observeMessagesForThread(long channelId);

  /**
   * The parameter is named messageId although the method reads by channel.
   */
  public Object getMessagesForChannel(long messageId,
      Continuation<? super List<? extends NotificationItem>> $completion);

  public Object getMessagesForThread(long threadId,
      Continuation<? super List<? extends NotificationItem>> $completion);

  public LiveData<List<NotificationItem>> observeMessagesByIds(List<Long> ids);

  public Object getMessagesByIds(List<Long> ids,
      Continuation<? super List<? extends NotificationItem>> $completion);

  public LiveData<Integer> observeCountByIds(List<Long> ids);

  public LiveData<Integer> observeTotalCount();

  public Object getAllMessages(Continuation<? super List<? extends NotificationItem>> $completion);

  public Object getMessagesAfter(long id,
      Continuation<? super List<? extends NotificationItem>> $completion);

  public Object getAllMessagesOrdered(Continuation<? super List<? extends NotificationItem>> $completion);

  public Object getAllIds(Continuation<? super List<Long>> $completion);

  public Object getMessagesSince(long id,
      Continuation<? super List<? extends NotificationItem>> $completion);

  /**
   * Completes with an integer, which is the number of rows removed in Room's delete convention.
   */
  public Object deleteByIds(List<Long> ids,
      Continuation<? super Integer> $completion);

  /**
   * Kept apart from deleteByIds so rows can be flagged rather than dropped.
   */
  public Object markDeleted(List<Long> ids, Continuation<? super Unit> $completion);

  public Object deleteMessage(long id, Continuation<? super Integer> $completion);

  public Object getPendingMessages(long fromId,
      Continuation<? super List<? extends NotificationItem>> $completion);

  /**
   * The only query here that yields ContentNotification2 instead of NotificationItem.
   */
  public LiveData<List<ContentNotification2>> observeProfiles();

  public Object countUnread(long profileId,
      Continuation<? super Integer> $completion);
}
