package app.article.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.article.ArticleModel;
import app.article.model.ArticleDetails;
import app.article.model.ArticleDetailsWithProfiles;
import app.article.model.ArticleMedia;

import java.util.Date;
import java.util.List;

/**
 * Room data access for articles. Methods returning Object are suspending calls that deliver their
 * result through the continuation; LiveData methods re-emit when the tables change.
 */
public interface ArticleDao {
    Object findArticleById(long articleId, kotlin.coroutines.Continuation<? super ArticleDetailsWithProfiles> continuation);

    /**
     * Returns a paging source factory keyed by Integer page positions over a raw query.
     */
    androidx.paging.DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByQuery(SupportSQLiteQuery query);

    LiveData<List<ArticleDetailsWithProfiles>> observeArticlesByQuery(SupportSQLiteQuery query);

    Object isArticleLiked(long articleId, kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object findArticlesByIds(List<Long> articleIds, kotlin.coroutines.Continuation<? super List<ArticleModel>> continuation);

    /**
     * Most channel-scoped queries key on the pair of channelId and channelCategory, so both must
     * match the stored row.
     */
    Object listArticlesByTags(long channelId, String channelCategory, List<Long> tagIds, kotlin.coroutines.Continuation<? super List<ArticleModel>> continuation);

    Object listArticlesByTagsDetailed(long channelId, String channelCategory, List<Long> tagIds, kotlin.coroutines.Continuation<? super List<ArticleDetailsWithProfiles>> continuation);

    Object findArticleCover(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super ArticleDetails> continuation);

    androidx.paging.DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByChannel(long channelId, String channelCategory);

    LiveData<List<ArticleDetailsWithProfiles>> observeArticlesPage(long channelId, String channelCategory, int limit);

    Object countArticlesByChannel(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super Integer> continuation);

    Object findArticlesByChannel(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super List<ArticleModel>> continuation);

    Object findIdsByChannel(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super List<Long>> continuation);

    /**
     * May resolve to null when the channel has no matching row.
     */
    Object findDateByChannel(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super Date> continuation);

    LiveData<Integer> observeCountByChannel(long channelId, String channelCategory);

    LiveData<Long> observeLatestDate(long channelId, String channelCategory);

    LiveData<ArticleDetailsWithProfiles> observeArticleDetail(long articleId, long channelId, String channelCategory);

    /**
     * Unlike its neighbours, this lookup takes no channelCategory.
     */
    Object findArticleInChannel(long articleId, long channelId, kotlin.coroutines.Continuation<? super ArticleDetailsWithProfiles> continuation);

    LiveData<Boolean> observeHasArticle(long articleId, long channelId, String channelCategory);

    Object hasArticleInChannel(long articleId, long channelId, String channelCategory, kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object findArticlesByLink(String link, kotlin.coroutines.Continuation<? super List<ArticleModel>> continuation);

    /**
     * insert, update, delete and upsert each take a whole list and complete with no useful value.
     */
    Object insertArticles(List<ArticleModel> articles, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object updateArticles(List<ArticleModel> articles, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object deleteArticles(List<ArticleModel> articles, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object upsertArticles(List<ArticleModel> articles, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Deletes only rows matching both channelId and channelCategory.
     */
    Object deleteArticlesInChannel(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object listAllSources(kotlin.coroutines.Continuation<? super List<ArticleMedia>> continuation);

    Object listSourcesByLink(String link, kotlin.coroutines.Continuation<? super List<? extends ArticleDetails>> continuation);

    Object listSourcesByQuery(SupportSQLiteQuery query, kotlin.coroutines.Continuation<? super List<? extends ArticleDetails>> continuation);

    LiveData<ArticleDetails> observeSourceById(long sourceId, String channelCategory);

    androidx.paging.DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByText(long channelId, String channelCategory, String text);

    Object findArticleWithSource(long articleId, long channelId, String channelCategory, kotlin.coroutines.Continuation<? super ArticleDetailsWithProfiles> continuation);

    Object listArticlesInChannel(long articleId, long channelId, kotlin.coroutines.Continuation<? super List<ArticleModel>> continuation);

    /**
     * Clears articles without any channel filter.
     */
    Object clearArticles(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object listArticleDetailsByChannel(long channelId, kotlin.coroutines.Continuation<? super List<ArticleDetailsWithProfiles>> continuation);

    Object countArticles(long channelId, String channelCategory, kotlin.coroutines.Continuation<? super Integer> continuation);
}
