/*
 * Keeps the stored taxonomy in step with the server. refresh downloads the taxonomy and saves it,
 * then resets the cache, only when its normalized text differs from the stored copy. loadFromCache
 * parses the stored text into a TaxonomyIndex on the IO dispatcher.
 */
package taxonomy

import storage.PreferencesManager
import app.net.ServiceFactory
import util.normalize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaxonomyClient(
    private val appPreferencesRepository: PreferencesManager,
    serviceFactory: ServiceFactory,
    private val taxonomyStore: TaxonomyStore,
    private val taxonomyCache: TaxonomyCache,
) {
    private val apiFactory = serviceFactory

    suspend fun refresh() {
        val cachedTaxonomy = taxonomyStore.loadCachedText()
        // A missing base URL throws here, before any request is made.
        val service = apiFactory.createService(
            appPreferencesRepository.configuration.baseUrl!!,
            TaxonomyApi::class.java,
        )
        val rawTaxonomy = service.fetch()
        // Comparing normalized text keeps differences that normalize removes from causing a write
        // and a cache reset.
        val needsUpdate = rawTaxonomy.normalize() != cachedTaxonomy?.normalize()
        if (needsUpdate) {
            taxonomyStore.store(rawTaxonomy)
            taxonomyCache.reset()
        }
    }

    /**
     * Fills the cache with the taxonomy stored by the last refresh (nothing when none was stored).
     */
    suspend fun loadFromCache() = withContext(Dispatchers.IO) {
        val cachedTaxonomy = taxonomyStore.loadCachedText() ?: return@withContext
        taxonomyCache.taxonomy = TaxonomyCache.adapter.fromJson(cachedTaxonomy)?.let { TaxonomyIndex(it) }
    }
}
