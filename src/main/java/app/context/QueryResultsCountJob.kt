/*
 * Counts distinct matching articles by grouping the sorted query on article id and taking the
 * result size.
 */
package app.context

suspend fun ArticleContextSelector.getQueryResultsCount() = (getSortedQuery()
    .apply { groupBy("article.id") }
    .build()
    .let { database.articleDao().listSourcesByQuery(it) }).size
