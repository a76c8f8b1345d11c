/*
 * Retrofit interface that posts an InboxUpdate as the request body to inbox.py.
 */
package analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate
import retrofit2.http.Body
import retrofit2.http.POST

interface InboxApi {

    @POST("inbox.py")
    suspend fun postUpdate(@Body update: InboxUpdate)
}
