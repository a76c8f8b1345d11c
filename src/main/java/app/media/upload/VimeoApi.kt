/*
 * Declares the Retrofit PATCH call that sends a body to a full URL given on each call.
 */
package app.media.upload

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Url

interface VimeoApi {
    /**
     * Because the offset is fixed at 0, each call must carry the whole file.
     */
    @Headers(
        "Accept: application/vnd.vimeo.*+json;version=3.4",
        "Content-Type: application/offset+octet-stream",
        "Upload-Offset: 0",
        "Tus-Resumable: 1.0.0"
    )
    @PATCH
    suspend fun uploadChunk(
        @Url uploadUrl: String,
        @Body body: RequestBody
    ): Response<ResponseBody>
}
