package video

import android.content.Context
import android.net.Uri
import app.ui.CompressVideoContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Re-encodes a video into the app's media directory for upload and returns a content Uri of the
 * copy, or null when that fails; the source is deleted when [deleteSourceAfterEncoding] is set.
 * The body is CompressVideoContinuation (MediaUtilsKt.compressVideo's block), run off the main
 * thread.
 */
@Suppress("UNCHECKED_CAST")
suspend fun compressVideo(
    context: Context,
    inputUri: Uri,
    maxQuality: Int,
    minQuality: Int,
    deleteSourceAfterEncoding: Boolean
): Uri? = withContext(
    Dispatchers.IO,
    CompressVideoContinuation(context, inputUri, maxQuality, minQuality, deleteSourceAfterEncoding, null)
        as suspend CoroutineScope.() -> Uri?
)
