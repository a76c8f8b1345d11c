/*
 * Fetches an article by numeric id in the client's language, then returns the nullable result of
 * parseArticleDetailFromJson.
 */
package app.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

internal suspend fun TimelineClient.downloadArticle(articleId: Long): ArticleDetail? =
    getTimelineService()
        .fetchArticleById(articleId, language)
        .let { parseArticleDetailFromJson(it) }
