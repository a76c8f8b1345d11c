/*
 * Adds the platform's common parameters to an outgoing OkHttp Request and returns the rebuilt
 * request. GET, DELETE and multipart PUT or POST requests get them in the URL through
 * CommonQueryParams.addCommonParams, while other PUT and POST requests get them merged into a JSON
 * body. Every returned request carries a Content-Type of application/json, and any other method
 * throws IllegalStateException.
 */
package app.net

import http.withHeader
import json.JsonRequestBody
import okhttp3.MultipartBody
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject

class PlatformParamsInterceptor(val platformParams: CommonQueryParams) {
    fun intercept(request: Request): Request {
        when (request.method) {
            "GET" -> {
                return withParams(request, platformParams)
                    .withHeader("Content-Type", "application/json")
            }
            "PUT", "POST" -> {
                val body = request.body

                if (body is MultipartBody) { // For Content-Type: multipart/form-data
                    return withParams(request, platformParams)
                        .withHeader("Content-Type", "application/json")
                }

                val requestBody = when {
                    // A body of unknown length (-1) also takes this branch. Its subtype must be
                    // json or IllegalArgumentException is thrown, and its text must parse as a
                    // JSON object.
                    body != null && body.contentLength() != 0L -> {
                        if ("json" != body.contentType()?.subtype)
                            throw IllegalArgumentException("Unsupported request body type for POST request: ${body.contentType()}")

                        val requestRawBody = body.contentType()?.subtype

                        if ("json" != requestRawBody)
                            throw IllegalArgumentException("Body must have json type")

                        val jsonObject = Buffer().also { body.writeTo(it) }.readUtf8()
                            .let { JSONObject(it) }
                        val commonParams = platformParams.commonParams()

                        // Values already in the body win: for a body {"a":1} and common params a=2
                        // and lang=en, the result is {"a":1,"lang":"en"}.
                        commonParams.forEach { (name, value) ->
                            if (!jsonObject.has(name)) {
                                jsonObject.put(name, value)
                            }
                        }

                        JsonRequestBody(jsonObject.toString())
                    }
                    else -> {
                        // A missing or empty body becomes an object that holds only the common
                        // params.
                        val jsonObject = JSONObject()
                        val commonParams = platformParams.commonParams()

                        commonParams.forEach { (name, value) ->
                            if (!jsonObject.has(name)) {
                                jsonObject.put(name, value)
                            }
                        }
                        JsonRequestBody(jsonObject.toString())
                    }
                }

                // The method stays the same, and only the body is swapped for the merged JSON.
                val modifiedRequest = if (request.method == "PUT") {
                    request.newBuilder().method("PUT", requestBody)
                } else {
                    request.newBuilder().method("POST", requestBody)
                }.build()

                return modifiedRequest
                    .withHeader("Content-Type", "application/json")
            }
            "DELETE" -> {
                return withParams(request, platformParams)
                    .withHeader("Content-Type", "application/json")
            }
            else -> {
                throw IllegalStateException("Unsupported HTTP method: ${request.method}")
            }
        }
    }

    companion object {
        /**
         * Used by the URL-based branches: only the URL is replaced, and method, headers and body
         * stay as they were.
         */
        fun withParams(request: Request, params: CommonQueryParams): Request {
            val modifiedUrl = params.addCommonParams(request.url)
            return request.newBuilder().url(modifiedUrl).build()
        }
    }
}
