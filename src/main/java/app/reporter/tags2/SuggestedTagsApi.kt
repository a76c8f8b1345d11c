package app.reporter.tags2

import yo.f_2
import yo.t_2

interface SuggestedTagsApi {

    /**
     * This requests the top count tags seen over the last days days.
     */
    @f_2("suggestedTags")
    suspend fun fetchSuggestedTags(@t_2("n") count: Int, @t_2("days") days: Int): String?
}
