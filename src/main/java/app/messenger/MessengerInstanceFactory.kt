/*
 * Each call builds a new OkHttpClient from createHttpClientBuilder, and the companion holds one
 * reusable factory instance.
 */
package app.messenger

import app.net.createHttpClientBuilder
import okhttp3.OkHttpClient

class MessengerInstanceFactory : () -> Any {
    override fun invoke(): Any {
        val builder: OkHttpClient.Builder = createHttpClientBuilder()
        val client: OkHttpClient = builder.build()
        return client
    }

    companion object {
        val instance = MessengerInstanceFactory()
    }
}
