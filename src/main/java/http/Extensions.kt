@file:JvmName("Extensions")

package http

import okhttp3.Request

/** A copy of the request with the header set (replacing any of the same name). */
fun Request.withHeader(name: String, value: String): Request = newBuilder().header(name, value).build()
