package app.messenger

import app.net.NetworkUtils
import ol.a0_2

class MessengerInstanceFactory : () -> Any {
    override fun invoke(): Any {
        // A new client is built on every invoke; instance only shares the factory itself.
        val builder: a0_2.a_2 = NetworkUtils.createHttpClientBuilder()
        val client: a0_2 = a0_2(builder)
        return client
    }

    companion object {
        val instance = MessengerInstanceFactory()
    }
}
