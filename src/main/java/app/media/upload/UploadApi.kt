/*
 * Retrofit declarations of the upload endpoints, relative to the service's base URL, each
 * returning the raw response body as a string for callers to parse.
 */
package app.media.upload

import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UploadApi {
  /**
   * With encoded = true, Retrofit does not percent-encode the path again, so callers must pass it
   * already encoded.
   */
  @GET("tempt")
  suspend fun getTemporaryToken(@Query(value = "path", encoded = true) path: String): String?

  @POST("upload-media")
  suspend fun uploadImageMedia(@Body mediaUploadRequestBody: ImageMediaUploadRequestBody): String

  @POST("upload-media/addin/{addInId}/vimeo/upload/")
  suspend fun requestVimeoUpload(@Path("addInId") addInId: String, @Body body: PlatformVimeoUrlRequestBody): String
}
