/*
 * Checks that the messenger's JSON adapter refuses a message body without an id: it parses a
 * payload that has every other field and expects a Moshi JsonDataException.
 */
package messenger

import json.JsonKt
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The messenger's JSON rules for messages (required fields); the server round trip is ConversationApiTest.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJsonTest {
    @Test
    fun aMessageWithoutIdIsRejected() {
        val adapter = JsonKt.moshi().adapter(com.renmetix.androidcore.engine.messenger.json.Message::class.java)
        // runCatching keeps any thrown exception as a value. If the parse wrongly succeeds,
        // exceptionOrNull() is null, the is-check is false and the assertion fails rather than
        // passing quietly.
        val thrown = runCatching { adapter.fromJson("""{"cdate":"2024-01-01T00:00:00.000Z","status":true,"type":"text"}""") }
        assertTrue(thrown.exceptionOrNull() is com.squareup.moshi.JsonDataException)
    }
}
