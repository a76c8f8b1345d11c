/*
 * Replaces the stored search results of one channel. It clears the channel's articles and source
 * profiles in one Room transaction, then calls the search API and passes a non-null response to
 * saveSearchResults. A null return means no response arrived and the channel is left empty, while
 * Unit means results were saved.
 */
package app.search2

import androidx.room.withTransaction
import app.article.BasicChannel
import app.net.WrappedException
import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import kotlin.coroutines.cancellation.CancellationException

internal class SearchContinuation(private val repository: SearchRepository, private val channel: BasicChannel, private val body: SearchRequestBody) {
    suspend operator fun invoke(): Unit? {
        repository.database.withTransaction {
            repository.database.articleDao().deleteArticlesInChannel(channel.id, channel.category)
            repository.database.channelSourceDao().deleteProfile(channel.id, channel.category)
        }

        val searchResponse: SearchResponse?
        try {
            val instance = repository.api.createService(repository.appPreferencesRepository.configuration.baseUrl!!, SearchApi::class.java)
            searchResponse = instance.search(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }
        val response = searchResponse
        if (response == null) {
            return null
        }
        repository.saveSearchResults(response, channel)
        return Unit
    }
}
