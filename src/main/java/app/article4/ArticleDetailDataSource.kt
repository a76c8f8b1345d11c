/*
 * Pages through a channel's article ids for a detail view, starting at the given article and
 * loading its neighbours in both directions. Each load re-reads the ordered id list from the DAO
 * and finds the key's position. It then slices a window of ids, fetches those articles and wraps
 * each one in an ArticleContext with the channel context. The keys handed back to the paging
 * library are the ids just outside each window. For "platform_channel" channels, nearing the end
 * of the list fetches older articles, and the shared atEnd flag stops further fetches once one
 * adds nothing.
 */
package app.article4

import android.util.Log
import androidx.paging.PageKeyedDataSource
import app.article.dao.ArticleDao
import app.context.ArticleContext
import app.context.ChannelContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleDetailDataSource(
    val context: ArticleContext,
    val channelContext: ChannelContext,
    val coroutineScope: CoroutineScope
) : PageKeyedDataSource<Long, ArticleContext>() {
    private val repository: ArticleDao = context.database.articleDao()

    private suspend fun loadArticleIds(): List<Long> {
        return repository.findIdsByChannel(
            channelContext.channel.id,
            channelContext.channel.category
        )
    }

    /**
     * Set when fetching older articles leaves the id count unchanged. It is never reset, so this
     * instance makes no more fetches after that.
     */
    private var atEnd = false

    /**
     * How close, in ids, the window's last index may come to the end of the list before older
     * articles are fetched.
     */
    private val prefetchCount = 8

    private suspend fun loadOlderArticles() {
        try {
            // The stored count is passed to the timeline client both as-is and plus 24. Any
            // failure is logged and swallowed, so the caller sees an unchanged id count and sets
            // atEnd.
            val existing = repository.countArticlesByChannel(
                channelContext.channel.id, channelContext.channel.category
            )
            context.timelineClient.load(
                channelContext.channel, existing + 24, existing
            )
        } catch (err: Throwable) {
            Log.w("Timeline", "Failed to load older articles", err)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, ArticleContext>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
            var ids = loadArticleIds()
            // An article missing from the list, or an empty list, gives -1.
            val index = ids.indexOf(context.article.id)
            if (index < 0) {
                // Context not found, fall back to provided context only.
                callback.onResult(
                    listOf(context), null, null
                )
                return@launch
            }
            // The window runs from index to toIndex inclusive, so it holds up to requestedLoadSize
            // + 1 articles. For example, 30 ids, index 20 and size 10 give 30, which is clamped to
            // 29.
            var toIndex = index + params.requestedLoadSize
            if (toIndex > ids.size - 1) toIndex = ids.size - 1
            // In that example 29 >= 30 - 8, so older articles are fetched and the ids are re-read
            // before slicing. The next key can then point at newly stored articles.
            if (toIndex >= (ids.size - prefetchCount) && !atEnd && channelContext.channel.category == "platform_channel") {
                val before = ids.size
                loadOlderArticles()
                ids = loadArticleIds()
                if (before == ids.size) {
                    atEnd = true
                }
            }
            // toList copies the slice, so pageKeys is not a view backed by ids.
            val pageKeys = ids.subList(index, toIndex + 1).toList()
            val articles =
                repository.listArticlesByTagsDetailed(
                    channelContext.channel.id,
                    channelContext.channel.category,
                    pageKeys
                )
                    .map { ArticleContext.createWithProfiles(it, channelContext) }

            // The previous key is the id before the window and the next key is the id after it. A
            // null at either end stops paging in that direction.
            callback.onResult(
                articles, if (index > 0) ids[index - 1] else null, if (toIndex < ids.size - 1) ids[toIndex + 1] else null
            )
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>, callback: LoadCallback<Long, ArticleContext>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
            val ids = loadArticleIds()
            val endIndex = ids.indexOf(params.key)
            if (endIndex < 0) {
                callback.onResult(emptyList(), null)
                return@launch
            }
            // The window ends at the key itself, which is the id just before the earlier window,
            // so it is included. For example, a key at position 12 with size 10 gives positions
            // 2..12.
            var startIndex = endIndex - params.requestedLoadSize
            if (startIndex < 0) startIndex = 0
            val pageKeys = ids.subList(startIndex, endIndex + 1).toList()
            val articles =
                repository.listArticlesByTagsDetailed(
                    channelContext.channel.id,
                    channelContext.channel.category,
                    pageKeys
                )
                    .map { ArticleContext.createWithProfiles(it, channelContext) }
            callback.onResult(
                articles, if (startIndex > 0) ids[startIndex - 1] else null
            )
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>, callback: LoadCallback<Long, ArticleContext>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
            var ids = loadArticleIds()
            val startIndex = ids.indexOf(params.key)
            if (startIndex <= 0) {
                callback.onResult(emptyList(), null)
                return@launch
            }
            // This uses the same inclusive window and prefetch rule as loadInitial, starting at
            // the key that the previous page returned as the id after its window.
            var endIndex = startIndex + params.requestedLoadSize
            if (endIndex > ids.size - 1) endIndex = ids.size - 1
            if (endIndex >= (ids.size - prefetchCount) && !atEnd && channelContext.channel.category == "platform_channel") {
                val before = ids.size
                loadOlderArticles()
                ids = loadArticleIds()
                if (before == ids.size) {
                    atEnd = true
                }
            }
            val pageKeys = ids.subList(startIndex, endIndex + 1).toList()
            val articles =
                repository.listArticlesByTagsDetailed(
                    context.article.channelId,
                    context.article.channelCategory,
                    pageKeys
                )
                    .map { ArticleContext.createWithProfiles(it, channelContext) }
            // The next key is null once the window reaches the last id, which ends loadAfter
            // calls.
            callback.onResult(
                articles,
                if (endIndex < ids.size - 1) ids[endIndex + 1] else null
            )
        }
    }
}
