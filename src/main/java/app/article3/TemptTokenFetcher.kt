package app.article3

import app.media.upload.TemporaryTokenLoader
import app.media.upload.VimeoUploadClient
import app.net.request.HttpRequest
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TemptTokenFetcher(
    loader: VimeoUploadClient,
    client: HttpRequest,
): String? = withContext(Dispatchers.IO) {
    TemporaryTokenLoader(client, loader)
}?.getJsonValue("tempt")?.castTo<String>()
