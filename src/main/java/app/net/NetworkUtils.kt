package app.net

import android.content.Context
import android.net.ConnectivityManager
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

suspend fun downloadResource(services: ServiceFactory, request: HttpUrl): ResponseBody {
    val path: String = request.encodedPath
    val queryMap: Map<String, String> = request.queryParameterNames.mapNotNull { name ->
        request.queryParameter(name)?.let {
            name to it
        }
    }.toMap(mutableMapOf())

    // User info is dropped; the port is kept so a non-default port is honoured.
    val url: String = request.scheme + "://" + request.host + ":" + request.port

    val configRepository: ConfigRepository = ConfigRepository(
        services.createService(
            url,
            ApiService::class.java
        )
    )

    return rethrow {
        configRepository.service.fetchResource(path)
    }
}

suspend fun fetchImageData(
    services: ServiceFactory,
    request: HttpUrl,
    width: Int? = null,
    height: Int? = null
): ResponseBody {
    val path: String = request.encodedPath
    val queryMap: Map<String, String> = request.queryParameterNames.mapNotNull { name ->
        request.queryParameter(name)?.let {
            name to it
        }
    }.toMap(mutableMapOf())

    val url: String = request.scheme + "://" + request.host + ":" + request.port

    val configRepository: ConfigRepository = ConfigRepository(
        services.createService(
            url,
            ApiService::class.java
        )
    )

    // Width and height go out as the w and h query parameters, and Retrofit leaves out a parameter
    // whose value is null.
    return rethrow {
        configRepository.service.fetchImage(path, width, height)
    }
}

suspend fun fetchJson(services: ServiceFactory, request: HttpUrl): Map<String, Any>? {
    val path: String = request.encodedPath
    // A parameter with no value, as in ?flag, is dropped, and a repeated name keeps only its first
    // value because queryParameter returns the first.
    val queryMap: MutableMap<String, String> = request.queryParameterNames.mapNotNull { name ->
        request.queryParameter(name)?.let {
            name to it
        }
    }.toMap(mutableMapOf())

    val url: String = request.scheme + "://" + request.host + ":" + request.port

    val configRepository: ConfigRepository = ConfigRepository(
        services.createService(
            url,
            ApiService::class.java
        )
    )

    // The body arrives as a raw String from the scalars converter, and a null body skips parsing,
    // so the function returns null.
    return rethrow {
        configRepository.service.fetchJson(path, queryMap)?.let { jsonString ->
            // A body that cannot be parsed yields null
            kotlin.runCatching {
                configRepository.configFlow.fromJson(jsonString)
            }.getOrNull()
        }
    }
}

fun createHttpClientBuilder(): OkHttpClient.Builder {
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
    // The connect timeout is four minutes and the read timeout two, while write and call timeouts
    // keep OkHttp's defaults.
    builder.readTimeout(2, TimeUnit.MINUTES)
    builder.connectTimeout(4, TimeUnit.MINUTES)

    builder.addNetworkInterceptor(certificateTransparencyInterceptor(CertificateTransparencyConfig))

    return builder
}

fun createMoshiConverterBuilder(moshi: Moshi): Retrofit.Builder {
    val builder: Retrofit.Builder = Retrofit.Builder()
    // Retrofit tries converter factories in the order they were added, so String and primitive
    // bodies are read as plain text before Moshi or PayloadConverterFactory see them.
    builder.addConverterFactory(ScalarsConverterFactory.create())
    builder.addConverterFactory(MoshiConverterFactory.create(moshi))
    builder.addConverterFactory(PayloadConverterFactory(moshi))

    return builder
}

fun parseHttpUrl(string: String): HttpUrl? {
    try {
        return string.toHttpUrl()
    } catch (e: IllegalArgumentException) {
        return null
    }
}

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connManager.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected
}
