/*
 * Looks an article up by external id, sent with the client's language, and returns the nullable
 * result of parseArticleDetailFromJson.
 */
package app.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

internal suspend fun TimelineClient.downloadExternalArticle(externalId: String): ArticleDetail? =
    getTimelineService()
        .fetchArticleByExternalId(externalId, language)
        .let { parseArticleDetailFromJson(it) }
