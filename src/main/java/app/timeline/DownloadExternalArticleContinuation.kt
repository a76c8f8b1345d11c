package app.timeline

/**
 * Same as downloadArticle, but keyed by an external id string.
 */
internal suspend fun TimelineClient.downloadExternalArticle(externalId: String): Article? =
    timelineService
        .fetchArticleByExternalId(externalId, language)
        .parseArticleDetail()
