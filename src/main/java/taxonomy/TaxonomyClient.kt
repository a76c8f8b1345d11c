package taxonomy

import androidx.fragment.app.p0_2
import storage.AppPreferences
import app.net.ServiceFactory
import app.net.fingerprint

class TaxonomyClient(
    private val appPreferencesRepository: AppPreferences,
    serviceFactory: ServiceFactory,
    private val taxonomyStore: TaxonomyStore,
    private val taxonomyCache: TaxonomyCache,
) {
    private val apiFactory = p0_2(serviceFactory)

    suspend fun refresh() {
        val cachedTaxonomy = taxonomyStore.read()
        val service = apiFactory.C(
            appPreferencesRepository.configuration.baseUrl!!,
            TaxonomyApi::class.java,
        )
        val rawTaxonomy = service.fetch()
        // A missing cache always counts as changed, so the first fetch is always stored.
        val needsUpdate = rawTaxonomy.fingerprint() != cachedTaxonomy?.fingerprint()
        if (needsUpdate) {
            taxonomyStore.store(rawTaxonomy)
            // The cache is reset only after the new taxonomy is stored, so a rebuild reads the new
            // data.
            taxonomyCache.reset()
        }
    }
}
