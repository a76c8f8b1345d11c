/*
 * Loads a temporary token response on the IO dispatcher and returns its "tempt" JSON field as a
 * String. The result is null when the load or the field yields null.
 */
package app.article3

import app.media.upload.TemporaryTokenLoader
import app.media.upload.VimeoUploadClient
import json.asType
import json.getJsonValue
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TemptTokenFetcher(
    loader: VimeoUploadClient,
    client: HttpUrl,
): String? = withContext(Dispatchers.IO) {
    TemporaryTokenLoader(client, loader).load()
}?.getJsonValue("tempt")?.asType<String>()
