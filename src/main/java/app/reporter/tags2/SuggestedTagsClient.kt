package app.reporter.tags2

import json.adapters.d0_2
import json.adapters.o_2
import androidx.fragment.app.p0_2
import app.json.Json
import app.json.getJsonValue
import app.net.ServiceFactory
import app.net.normalize
import storage.PreferencesManager

class SuggestedTagsClient(private val appPreferencesRepository: PreferencesManager, serviceFactory: ServiceFactory, private val cache: FileStorage) {

    private val serviceFactory: p0_2 = p0_2(serviceFactory)

    private val tagsAdapter: o_2<List<Map<String, Any>>> = Json.moshi().b(d0_2.f(List::class.java, Map::class.java))

    suspend fun refresh() {
        // This throws if no apiUrl is configured.
        val userApi = appPreferencesRepository.getConfiguration().apiUrl!!
        val json = serviceFactory.C(userApi, SuggestedTagsApi::class.java).fetchSuggestedTags(10, 30)
        if (json != null) {
            val stored = cache.read()
            // The cache is rewritten only when the normalized JSON differs, so a reordered or
            // reformatted response with the same content causes no write.
            if (normalize(json) != stored?.let { normalize(it) }) {
                cache.write(json)
            }
        }
    }

    fun getTags(): List<String>? {
        // This returns null when nothing is cached yet. Entries without a string "tag" value are
        // dropped.
        return cache.read()?.let { tagsAdapter.b(it) }?.mapNotNull {
            getJsonValue(it, "tag", false).getAs(String::class.java, true)
        }
    }
}
