/*
 * Re-encodes the image behind a content URI and uploads it as multipart media to one conversation.
 * The MIME type and an orientation-corrected bitmap come first; either being missing returns null
 * before any network call. The bitmap is compressed to memory, wrapped as the "media" form part
 * and sent through the messenger service. The source is deleted only after a non-null response,
 * and that response is then parsed into a map.
 */
package app.messenger

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.ui.MediaUtils
import java.io.ByteArrayOutputStream

internal suspend fun uploadImageCoroutine(
    context: Context,
    uri: Uri,
    client: MessengerClient,
    conversationId: String,
    deleteSource: Boolean,
): Map<String, Any>? {
    val fileType = context.contentResolver.getType(uri) ?: return null
    val bitmap = MediaUtils.decodeOrientedBitmap(uri, context) ?: return null
    val stream = ByteArrayOutputStream()
    val mediaType = fileType.toMediaType()
    // Only a "png" subtype stays PNG, where the quality value is ignored because PNG is lossless.
    // Every other type is encoded as JPEG at quality 60.
    bitmap.compress(
        if (mediaType.subtype == "png") {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        },
        60,
        stream
    )
    val bytes = stream.toByteArray()
    val file = bytes.toRequestBody(mediaType)
    // The filename is the URI's last path segment, which can be null.
    val body = MultipartBody.Part.createFormData("media", uri.lastPathSegment, file)
    return client.getMessengerService().uploadMedia(conversationId, body)?.let {
        if (deleteSource) context.contentResolver.delete(uri, null, null)
        // A parse failure or a non-map result yields null, but by this point the upload has
        // happened and any requested delete has already run.
        @Suppress("UNCHECKED_CAST")
        runCatching { client.authState.fromJson(it) }.getOrNull() as? Map<String, Any>
    }
}
