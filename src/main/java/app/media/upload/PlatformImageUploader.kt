/*
 * Decodes an image from a content Uri, sends it as a Base64 JPEG inside a JSON body to the
 * upload-media endpoint, and parses the reply into a map. JPEG and PNG sources are first run
 * through one extra compress-and-decode pass. uploadImage drives the flow and deletes the source
 * only on success. uploadImageMedia keeps request failures apart from unreadable replies, and
 * uploadMediaRequest builds the service from the configured base URL and encodes the bytes.
 */
package app.media.upload

import android.content.Context
import storage.PreferencesManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.net.ServiceFactory
import app.net.WrappedException
import app.ui.MediaUtils
import com.google.common.net.MediaType
import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import json.JsonKt
import json.mapType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class PlatformImageUploader(
  appPreferencesRepository: PreferencesManager,
  platformServices: ServiceFactory
) {

  /**
   * Moshi adapter that turns the server's JSON reply into a string-keyed map.
   */
  private val cache = JsonKt.moshi().adapter<Map<String, Any>>(mapType)
  private val preferences: PreferencesManager = appPreferencesRepository
  private val services = platformServices

  suspend fun uploadImage(
    uri: Uri,
    context: Context,
    deleteAfter: Boolean
  ): Map<String, Any>? = withContext(Dispatchers.IO) {

      // A Uri that cannot be decoded returns null, and nothing is uploaded.
      val bitmap = MediaUtils.decodeOrientedBitmap(uri, context) ?: return@withContext null
      val mediaType = context.contentResolver.getType(uri)
      // JPEG goes through quality-60 compression, while PNG ignores the quality value. A missing
      // or other MIME type, or a failed re-decode, falls back to the original bitmap.
      val updatedBitmap = mediaType?.let { imageFormat ->
        when (MediaType.parse(imageFormat)) {
          MediaType.JPEG -> {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
            val input = ByteArrayInputStream(stream.toByteArray())
            BitmapFactory.decodeStream(input)
          }
          MediaType.PNG -> {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream)
            val input = ByteArrayInputStream(stream.toByteArray())
            BitmapFactory.decodeStream(input)
          }
          else -> null
        }
      } ?: bitmap

      val type = context.contentResolver.getType(uri)
      // The type only labels the request, because uploadMediaRequest always encodes the bytes as
      // JPEG.
      val uploadResult = uploadImageMedia(updatedBitmap, type)
      if (uploadResult != null) {
        // Deletion happens only after a parsed reply, so a failed upload keeps the source.
        if(deleteAfter) {
            context.contentResolver.delete(uri, null, null)
        }
        return@withContext uploadResult
      }

    return@withContext null
  }

  private suspend fun uploadImageMedia(
    tempBitMap: Bitmap,
    mediaType: String?
  ): Map<String, Any>? {
    return withContext(Dispatchers.IO) {
      // Request failures propagate wrapped; only an unparsable response yields null.
      val res = try {
        uploadMediaRequest(tempBitMap, mediaType)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        throw WrappedException(e)
      }
      // A reply that fails to parse, or that parses to null, yields null.
      runCatching { cache.fromJson(res) }.getOrNull()
    }
  }

  private suspend fun uploadMediaRequest(tempBitmap: Bitmap, mediaType: String?): String {
      // Throws if the configuration has no base URL, and builds a new service on every upload.
      val api = services.createService(
        preferences.getConfiguration().baseUrl!!,
        UploadApi::class.java
      )
      val byteArrayOutputStream = ByteArrayOutputStream()
      tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
      val encodedContent = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
      // A null MIME type defaults to image/jpeg.
      val safeMediaType = mediaType ?: "image/jpeg"
      val requestBody = ImageMediaUploadRequestBody(encodedContent, safeMediaType)
      return api.uploadImageMedia(requestBody)
    }

}
