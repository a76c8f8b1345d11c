@file:JvmName("UrlExtensionsKt")

package urls

import okhttp3.HttpUrl.Companion.toHttpUrl

/** The URL with one more path segment, e.g. "https://host/v1/" + "login" -> "https://host/v1/login". */
fun String.appendPath(segment: String): String = toHttpUrl().newBuilder().addPathSegment(segment).build().toString()
