/*
 * Fetches a temporary token for tokenSource through the client's service and parses it with
 * responseMapper, returning null if the request throws, returns null, or cannot be parsed.
 */
package app.media.upload

import android.util.Log
import okhttp3.HttpUrl

class TemporaryTokenLoader(private val tokenSource: HttpUrl, private val client: VimeoUploadClient) {

  suspend fun load(): Map<String, Any?>? {
    val tempt = try {
      val vimeoService = client.getVimeoService()
      vimeoService.getTemporaryToken(tokenSource.toString())
    } catch (e: Throwable) {
      Log.e("WebViewClient", "Error loading tempt for $tokenSource")
      return null
    } ?: return null

    return try {
      client.responseMapper.fromJson(tempt)
    } catch (e: Throwable) {
      null
    }
  }
}
