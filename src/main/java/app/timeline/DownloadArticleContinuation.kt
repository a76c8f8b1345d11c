package app.timeline

/**
 * Looks an article up by numeric id in the client's language; null when parsing yields none.
 */
internal suspend fun TimelineClient.downloadArticle(articleId: Long): Article? =
    timelineService
        .fetchArticleById(articleId, language)
        .parseArticleDetail()
