/*
 * Glide data fetcher that loads an image as a stream on a background coroutine. loadData moves an
 * o4c_art query parameter out of the URL into a separate article id and rounds the size up. It
 * fetches the body through fetchImageData or through ImageApi at the proxy URL, then passes a
 * length-checked stream to the callback. The stream and job fields let cleanup close the stream
 * and let cancel stop the coroutine.
 */
package app.media

import android.net.Uri
import android.util.Log
import app.net.fetchImageData
import app.net.parseHttpUrl
import app.net.ServiceFactory
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.util.Preconditions
import storage.PreferencesManager
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import okhttp3.internal.closeQuietly

class PlatformImageFetcher(private val url: GlideUrl, private val targetSize: Int, val appPreferencesRepository: PreferencesManager,
                           val platformServices: ServiceFactory,
                           val usePlatformApi: Boolean) :
    DataFetcher<InputStream> {
    private var stream: InputStream? = null
    private lateinit var job: Job

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        this.job = Job()
        try {
            val coroutineScope = CoroutineScope(Dispatchers.Default + job)
            coroutineScope.launch {
                val urlString = url.toStringUrl()
                var uri: Uri? = if (urlString == null) null else Uri.parse(urlString)
                val articleId: String? = if (uri != null) {
                    try {
                        // getQueryParameter throws for URIs that are not hierarchical, and that
                        // case is treated as no article id.
                        uri.getQueryParameter("o4c_art")
                    } catch (e: Throwable) {
                        Log.e("ImageFetcher", "Error", e)
                        null
                    }
                } else null

                // Remove the article id parameter from the image URL
                if (articleId != null && uri != null) {
                    // Rebuilds the query without o4c_art, and repeated names collapse to one entry
                    // holding the first value. Example: ?src=a&o4c_art=42&w=5 gives article id 42
                    // and ?src=a&w=5.
                    val pairs = uri.queryParameterNames.filter { qp -> qp != "o4c_art"}
                        .map { qp -> Pair(qp, uri!!.getQueryParameter(qp)) }.toMap()

                    val uriBuilder = uri.buildUpon()
                        .clearQuery()
                    for (kv in pairs) {
                        uriBuilder.appendQueryParameter(kv.key, kv.value)
                    }
                    uri = uriBuilder.build()
                }

                // A null URL returns without calling either callback.
                if(uri == null){
                    return@launch
                }

                try {
                    // Rounds up to the next hundred: 250 gives 300, 300 gives 400, and 0 gives
                    // 100.
                    val size = (targetSize/100 + 1) * 100
                    val response: ResponseBody?

                    if (usePlatformApi) {
                        // This path uses the unmodified URL, so o4c_art stays in it.
                        val httpUrl = parseHttpUrl(url.toStringUrl())
                        response = httpUrl?.let {
                            fetchImageData(
                                platformServices,
                                httpUrl,
                                size,
                            )
                        }
                    }else {
                        val imageApi = platformServices.createService(
                            appPreferencesRepository.configuration.proxyUrl!!,
                            ImageApi::class.java,
                        )

                        // The stripped URI is encoded here because ImageApi.fetchImage declares
                        // the url query as already encoded.
                        response = imageApi.fetchImage(Uri.encode(uri.toString()), size, articleId )
                    }
                    // A null response throws here and is reported through onLoadFailed.
                    val body = Preconditions.checkNotNull(response)
                    val contentLength = body.contentLength()
                    stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength)
                    callback.onDataReady(stream)
                } catch (e: Exception) {
                    callback.onLoadFailed(e)
                }
            }
        } catch (e: Throwable) {
            Log.e("PlatformImageFetcher", "Error loading data", e)
        }
    }

    override fun cleanup() {
        val stream = this.stream
        if(stream != null) {
            stream.closeQuietly()
        }
    }

    override fun cancel() {
        // Guards against cancel arriving before loadData has created a job.
        if(::job.isInitialized) {
            job.cancel(null)
        }
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

}
