/*
 * Unpacks a zip stream entry by entry into resourcesDir, whether the stream comes from a download
 * or from an asset. Both entry points switch to Dispatchers.IO for the blocking reads and writes
 * and then share install, which refreshes remoteCache last.
 */
package app.resources

import android.content.res.AssetManager
import android.util.Log
import app.net.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import resourcefiles.ResourceCache
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import storage.PreferencesManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Installs the remote resources archive (templates/, images/, fonts/ ...) into [resourcesDir], where
 * TemplateLoader and the web views look first, from the config's resourcesUrl or from the bundled asset;
 * then reloads the fonts of [remoteCache]. RemoteConfigClient calls it when the resources checksum changed.
 */
class RemoteResourcesInstaller(
        private val resourcesDir: File,
        private val assets: AssetManager,
        private val remoteCache: ResourceCache,
        private val client: ServiceFactory,
        private val appPreferencesProvider: PreferencesManager
) {
    interface ResourcesApi {
        @Streaming
        @GET
        suspend fun download(@Url url: String): ResponseBody
    }

    suspend fun installFromUrl(url: String) {
        // createService gets the host root of url, because resolve("/") drops the path and query,
        // while @Url makes download request url itself; a malformed url throws here.
        val api = client.createService(url.toHttpUrl().resolve("/").toString(), ResourcesApi::class.java)
        // With @Streaming the body is not buffered in memory, so it is read as a stream
        // afterwards.
        val body = api.download(url)
        withContext(Dispatchers.IO) {
            body.byteStream().use { install(it) }
        }
    }

    suspend fun installFromAssets(name: String) {
        withContext(Dispatchers.IO) {
            assets.open(name).use { install(it) }
        }
    }

    private fun install(stream: InputStream) {
        val root = resourcesDir.canonicalFile
        ZipInputStream(stream).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                // canonicalFile resolves .. and links, so an entry such as ../x ends up outside
                // root.
                val target = File(root, entry.name).canonicalFile
                // Entries that would land outside resourcesDir are refused.
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("Bad entry in resources archive: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // copyTo reads only up to the end of the current entry, and an existing file
                    // is overwritten.
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        Log.i("RemoteResources", "Resources installed in $root")
        // Runs only when every entry was written; any exception skips it.
        remoteCache.initialize()
    }
}
