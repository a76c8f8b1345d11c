package app.timeline

import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse

/**
 * Null when the service returns no body. Ids are joined by ",", so [3, 7] sends "3,7".
 */
internal suspend fun TimelineClient.fetchMissingArticles(
    missingArticles: List<TimelineClient.MissingArticle>
): List<Article>? =
    getTimelineService()
        .fetchArticlesByIds(missingArticles.map { it.articleId }.joinToString(","), language)
        ?.articles
        ?.map(ArticleDetailResponse::article)
