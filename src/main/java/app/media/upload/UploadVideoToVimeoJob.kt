/*
 * Uploads the content behind a content URI to Vimeo in one request and returns its identifiers on
 * success. It reads the size through the content resolver and asks VimeoUploadClient for upload
 * details for that size. It then sends the whole body through VimeoApi's PATCH call. A null result
 * means the query, the details, or the server's confirmation fell short. On success the content
 * may also be deleted.
 */
package app.media.upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.net.rethrow
import json.getJsonValue

internal class UploadVideoToVimeoJob(
    private val appContext: Context,
    private val uri: Uri,
    private val client: VimeoUploadClient,
    private val vimeoAddInId: String,
    private val deleteAfterUpload: Boolean,
) {
    suspend fun upload(): Map<String, String?>? {
        val cursor = appContext.contentResolver.query(
            uri,
            null,
            null,
            null,
            null
        ) ?: return null
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        cursor.moveToFirst()
        // The size is kept as one decimal string, used both in the upload request and in the later
        // offset check.
        val fileSize: Long = cursor.getLong(sizeIndex)
        cursor.close()
        val fileSizeString = fileSize.toString()

        val ticket: Map<String, Any?> = client.fetchUploadTicket(
            vimeoAddInId,
            fileSizeString
        ) ?: return null
        val uploadUrl = ticket.getJsonValue("uploadUrl").asType(String::class.java, true)
        val videoId = ticket.getJsonValue("videoId").asType(String::class.java, true)
        // Both values are required: the URL is the PATCH target, and the id is returned to the
        // caller.
        if (uploadUrl.isNullOrEmpty() || videoId.isNullOrEmpty()) {
            return null
        }

        val begin = System.currentTimeMillis()

        val emptyListener = EmptyUploadListener()
        val requestBody = ContentUriRequestBody(appContext.contentResolver, uri, emptyListener)
        val response = rethrow {
            client.getVimeoApi().uploadChunk(uploadUrl, requestBody)
        }

        var result: Map<String, String?>? = null
        val rawResponse = response.raw()
        // The upload only counts as complete when the server confirms the whole file was received.
        if (rawResponse.code == 204) {
            val offset = rawResponse.headers["upload-offset"]
            // The match must be exact: for a 5000-byte file the header must read "5000", while
            // "4096" leaves result null.
            if (offset == fileSizeString) {
                result = mapOf(
                    "videoId" to videoId,
                    "vimeoAddInId" to vimeoAddInId,
                    "upload-offset" to offset
                )
                if (deleteAfterUpload) {
                    appContext.contentResolver.delete(uri, null, null)
                }
            }
        }

        val end = System.currentTimeMillis()
        val duration = end - begin

        return result
    }
}
