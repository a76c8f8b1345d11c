package taxonomy

import yo.o_2

/**
 * The fetch returns the taxonomy body as a raw string.
 */
internal interface TaxonomyApi {

    @o_2("taxonomy")
    suspend fun fetch(): String
}
