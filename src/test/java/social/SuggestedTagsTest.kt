/*
 * A plain JUnit test against a PlatformServer started on a free port before each test and stopped
 * after it. Three articles tagged "sport" are added to the server, and the suggestion endpoint is
 * then called through a Retrofit SuggestedTagsApi. The scalars converter hands back the raw JSON,
 * which Moshi parses into a list of maps keyed by "tag".
 */
package social

import app.reporter.tags2.SuggestedTagsApi
import backend.PlatformServer
import json.JsonKt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The post-tags screen's suggestions: the most used tags of the posts, most used first, at most n.
 */
class SuggestedTagsTest {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; server.url() gives the address in use.
        server = PlatformServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun suggestsTheMostUsedTagsFirst() = runBlocking {
        // Three new posts make "sport" the most used tag, ahead of the seeded ones.
        for (id in listOf("9001", "9002", "9003")) {
            server.list("articles").add(mutableMapOf<String, Any>("id" to id, "tags" to listOf("sport")))
        }
        val api = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build().create(SuggestedTagsApi::class.java)

        // The answer is a JSON string, parsed below into a list of objects.
        val json = api.fetchSuggestedTags(1, 30)
        val tags = JsonKt.moshi().adapter(List::class.java).fromJson(json!!) as List<*>
        // Exactly one entry, "sport", is expected, although the seeded articles carry other tags.
        assertEquals(listOf("sport"), tags.map { (it as Map<*, *>)["tag"] })
    }
}
