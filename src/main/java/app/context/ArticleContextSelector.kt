/*
 * Builds SQL queries over the article table from a JSON-like selector map and runs them against
 * the parent screen's database. getQuery turns the map's channel, include and exclude entries into
 * joins and where clauses, and getSortedQuery adds ordering on top. first, getArticlesLiveData and
 * getQueryDataSource each finish that sorted builder differently: one row, a limited observable
 * list, or a paging factory. The channel comes from a lazily built ChannelContextSelector found by
 * name in the app config, falling back to the parent when that parent is a ChannelContext.
 */
package app.context

import app.config2.findSelector
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.article.BasicChannel
import app.article.model.ArticleDetailsWithProfiles
import app.query.SqlQueryBuilder
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleContextSelector(val data: Map<String, Any?>, val parent: ScreenContext) {

    val registry: RootContext = parent.rootContext
    val database: CoreDatabase
        get() = parent.database

    /**
     * Resolved once, on first access. If "channel" is missing or findSelector finds no match, the
     * selector stays null and findChannel returns null.
     */
    private val channelSelector by lazy {
        val channelData = data.getJsonValue("channel").asType(String::class.java, true)?.let {
            registry.appConfig.findSelector(it)?.rawData
        }
        channelData?.let { data ->
            ChannelContextSelector(data, registry)
        }
    }

    /**
     * Delegates to the channel selector's own first() query. Null when no channel selector was
     * configured or its query finds nothing.
     */
    suspend fun findChannel(): BasicChannel? {
        return channelSelector?.first()?.channel
    }

    /**
     * Reads at most one row on the IO dispatcher. The first row in sorted order becomes an
     * ArticleContext bound to parent, and an empty result gives null.
     */
    suspend fun first(): ArticleContext? {
        val sqlQueryBuilder = getSortedQuery()
            .limit(1)
        val query = sqlQueryBuilder.build()
        val articleDetails = withContext(Dispatchers.IO) {
            database.articleDao().listSourcesByQuery(query).firstOrNull()
        }
        if (articleDetails == null) {
            return null
        }

        return ArticleContext.createFromArticle(articleDetails, parent)
    }

    /**
     * Grouping by article.id collapses the duplicate rows that the channel, source or tag joins
     * could produce, so that limit counts distinct articles.
     */
    suspend fun getArticlesLiveData(limit: Int): LiveData<List<ArticleDetailsWithProfiles>> {
        val query = getSortedQuery()
            .groupBy("article.id")
            .limit(limit)
            .build()

        return database.articleDao().observeArticlesByQuery(query)
    }

    /**
     * Same query as getArticlesLiveData but without a limit, since the paging factory controls how
     * much is loaded.
     */
    suspend fun getQueryDataSource(): DataSource.Factory<Int, ArticleDetailsWithProfiles> {
        val query = getSortedQuery()
            .groupBy("article.id")
            .build()

        return database.articleDao().pagedArticlesByQuery(query)
    }

    /**
     * sort is the primary key. cdate and then id break ties, each with the false flag passed to
     * orderBy.
     */
    suspend fun getSortedQuery(): SqlQueryBuilder {
        return getQuery()
            .orderBy("sort")
            .orderBy("cdate", false)
            .orderBy("id", false)
    }
    /**
     * Any failure while reading the map is logged and swallowed, so the returned builder holds
     * only the clauses added before the error. For example, a non-string entry in an "id" list
     * makes the String cast throw, which skips every later filter, including the sort IS NOT NULL
     * clause.
     */
    suspend fun getQuery(): SqlQueryBuilder {
        val sqlQueryBuilder = SqlQueryBuilder("article")

        try {
            // A channel configured by name takes priority over the parent's channel.
            val channel = findChannel() ?: (parent as? ChannelContext)?.channel
            if (channel != null) {
                sqlQueryBuilder.innerJoin("channel", "article.channelId=channel.id")
                sqlQueryBuilder.whereWithArg("channel.id=?", channel.id)
            }
            // Added whether or not a channel was found.
            sqlQueryBuilder.whereWithArg("channelCategory = ?", "platform_channel")

            val include = data.getJsonValue("include").asType(Map::class.java, true) as Map<String, Any?>?
            val exclude = data.getJsonValue("exclude").asType(Map::class.java, true) as Map<String, Any?>?
            // The source table is joined at most once, shared by include and exclude filters
            var requiredJoinSource = false
            if (include != null) {
                // Empty lists become null, so an empty filter counts as absent rather than
                // matching nothing.
                val includeKind = (include.getJsonValue("kind").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val includeType = (include.getJsonValue("type").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val includeSourceId = (include.getJsonValue("sourceId").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val includeHasMedia = include.getJsonValue("hasMedia").asType(Boolean::class.javaObjectType, true)
                if (includeHasMedia != null) {
                    sqlQueryBuilder.whereWithArg("coverMedia = ?", includeHasMedia)
                }

                val includeId = (include.getJsonValue("id").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (includeId != null) {
                    // Ids arrive as strings, and those that don't parse as Long are dropped. If
                    // none parse, no id filter is added at all.
                    val ids = includeId.mapNotNull { (it as String).toLongOrNull() }
                    if (ids.isNotEmpty()) {
                        sqlQueryBuilder.whereIn("article.id", ids)
                    }
                }

                if (includeKind != null || includeType != null || includeSourceId != null) {
                    requiredJoinSource = true
                    sqlQueryBuilder.innerJoin("source", "source.id=article.sourceId")
                    // Only one of kind, type and sourceId applies, in that priority. With both
                    // kind and type set, only kind filters.
                    when {
                        includeKind != null -> sqlQueryBuilder.whereIn("source.kind", includeKind)
                        includeType != null -> sqlQueryBuilder.whereIn("source.rawType", includeType)
                        includeSourceId != null -> sqlQueryBuilder.whereIn("source.id", includeSourceId)
                    }
                }

                val includeContentSpecTag = (include.getJsonValue("contentSpecTag").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (includeContentSpecTag != null) {
                    sqlQueryBuilder.whereIn("contentSpecTag", includeContentSpecTag)
                }

                val includeTags = (include.getJsonValue("tags").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (includeTags != null) {
                    // The subquery selects the distinct ids of articles carrying any of the given
                    // tags, so an article matches if it has at least one of them.
                    val tagSubQuery = SqlQueryBuilder("tag", "DISTINCT articleId")
                    tagSubQuery.whereIn("tag", includeTags)
                    sqlQueryBuilder.whereInSubquery("article.id", tagSubQuery)
                }
            }

            if (exclude != null) {
                val excludeKind = (exclude.getJsonValue("kind").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val excludeType = (exclude.getJsonValue("type").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val excludeSourceId = (exclude.getJsonValue("sourceId").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                val excludeHasMedia = exclude.getJsonValue("hasMedia").asType(Boolean::class.javaObjectType, true)
                if (excludeHasMedia != null) {
                    // With exclude hasMedia true, only rows whose coverMedia differs from true are
                    // kept.
                    sqlQueryBuilder.whereWithArg("coverMedia != ?", excludeHasMedia)
                }

                val excludeId = (exclude.getJsonValue("id").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (excludeId != null) {
                    val ids = excludeId.mapNotNull { (it as String).toLongOrNull() }
                    if (ids.isNotEmpty()) {
                        sqlQueryBuilder.whereNotIn("article.id", ids)
                    }
                }

                if (excludeKind != null || excludeType != null || excludeSourceId != null) {
                    // Reuses the source join already added by include, so the table is not joined
                    // twice.
                    if (!requiredJoinSource) {
                        sqlQueryBuilder.innerJoin("source", "source.id=article.sourceId")
                    }
                    when {
                        excludeKind != null -> sqlQueryBuilder.whereNotIn("source.kind", excludeKind)
                        excludeType != null -> sqlQueryBuilder.whereNotIn("source.rawType", excludeType)
                        excludeSourceId != null -> sqlQueryBuilder.whereNotIn("source.id", excludeSourceId)
                    }
                }

                val excludeContentSpecTag = (exclude.getJsonValue("contentSpecTag").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (excludeContentSpecTag != null) {
                    // Unlike the include side, this uses whereNotInOrNull rather than a plain
                    // whereNotIn.
                    sqlQueryBuilder.whereNotInOrNull("contentSpecTag", excludeContentSpecTag)
                }

                val excludeTags = (exclude.getJsonValue("tags").asType(List::class.java, true) as? List<*>)?.ifEmpty { null }
                if (excludeTags != null) {
                    val tagSubQuery = SqlQueryBuilder("tag", "DISTINCT articleId")
                    tagSubQuery.whereIn("tag", excludeTags)
                    // An article carrying any excluded tag is removed, even if it also matches an
                    // included tag.
                    sqlQueryBuilder.whereNotInSubquery("article.id", tagSubQuery)
                }
            }

            // Added last, so it is reached only when nothing above threw. The clause has no
            // placeholder, so a null argument is passed.
            sqlQueryBuilder.whereWithArg("article.sort IS NOT NULL", null)
        }
        catch (e: Throwable) {
            Log.e("ArticleContextSelector", "Error processing selector data", e)
        }
        return sqlQueryBuilder
    }

}
