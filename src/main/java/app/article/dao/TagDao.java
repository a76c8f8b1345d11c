package app.article.dao;

import app.article.ArticleTag;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TagDao {
  /**
   * Suspending insert; Room completes it through the continuation and returns its marker value.
   */
  public Object insertTags(List<ArticleTag> tags, Continuation<? super Unit> $completion);

  public Object deleteByArticleAndChannel(long articleId, long channelId,
      Continuation<? super Unit> $completion);

  public Object deleteByArticle(long articleId, Continuation<? super Unit> $completion);

  public Object getTagsForArticle(long articleId, long channelId,
      String channelCategory, Continuation<? super List<String>> $completion);

  /**
   * Supplies a default for the category argument when the caller leaves it out.
   */
  public static final class DefaultImpls {
    public static Object getTagsForArticle$default(TagDao $this, long articleId, long channelId,
        String channelCategory, Continuation<? super List<String>> $completion, int argc,
        Object argh) {
      // Only the default flag for the category (bit 4) selects a value; otherwise no category is passed.
      return $this.getTagsForArticle(articleId, channelId,
          (argc & 4) != 0 ? "platform_channel" : null, $completion);
    }
  }
}
