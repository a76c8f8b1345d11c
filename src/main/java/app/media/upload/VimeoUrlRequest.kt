/*
 * Requests a Vimeo upload for addInId through the client's service, sending token as the body's
 * size, and returns the raw reply.
 */
package app.media.upload

import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody

internal class VimeoUrlRequest(
  private val client: VimeoUploadClient,
  private val addInId: String,
  private val token: String
) {

  suspend fun request(): String {
    val vimeoService = client.getVimeoService()
    return vimeoService.requestVimeoUpload(addInId, PlatformVimeoUrlRequestBody(size = token))
  }
}
