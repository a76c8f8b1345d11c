package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article.LatestComment2;
import app.article.model.LatestCommentWithProfiles;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for the latest comment feed.
 */
public interface FeedDao {
  public Object insertFeedItems(List<LatestComment2> items,
      Continuation<? super Unit> $completion);

  /**
   * Delivers each feed entry with its profiles, re-queried when the underlying tables change.
   */
  public LiveData<List<LatestCommentWithProfiles>> observeFeedProfiles();
}
