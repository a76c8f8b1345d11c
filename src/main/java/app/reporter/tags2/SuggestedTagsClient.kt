/*
 * Fetches suggested tags from the configured base URL, keeps the raw JSON response in a file
 * cache, and reads tag strings back only from that cache, so getTags reflects the last refresh
 * that got a response.
 */
package app.reporter.tags2

import app.outbox.FileStorage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import json.JsonKt
import json.getJsonValue
import app.net.ServiceFactory
import util.normalize
import storage.PreferencesManager

class SuggestedTagsClient(private val appPreferencesRepository: PreferencesManager, serviceFactory: ServiceFactory, private val cache: FileStorage) {

    private val serviceFactory: ServiceFactory = serviceFactory

    private val tagsAdapter: JsonAdapter<List<Map<String, Any>>> = JsonKt.moshi().adapter(Types.newParameterizedType(List::class.java, Map::class.java))

    suspend fun refresh() {
        val userApi = appPreferencesRepository.getConfiguration().baseUrl!!
        val json = serviceFactory.createService(userApi, SuggestedTagsApi::class.java).fetchSuggestedTags(10, 30)
        if (json != null) {
            val stored = cache.readCache()
            // A missing cache always differs, so the first response is written.
            if (json.normalize() != stored?.normalize()) {
                cache.writeCache(json)
            }
        }
    }

    fun getTags(): List<String>? {
        // Entries whose tag yields null are dropped; no cache gives null.
        return cache.readCache()?.let { tagsAdapter.fromJson(it) }?.mapNotNull {
            it.getJsonValue("tag", false).asType(String::class.java, true)
        }
    }
}
