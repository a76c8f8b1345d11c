package app.outbox

import yo.f_2
import yo.t_2

interface OutboxService {
    /**
     * The encoded info string is sent unchanged as the "info" query value.
     */
    @f_2("outbox.mpl")
    suspend fun fetch(@t_2("info", encoded = true) info: String): String?
}
