/*
 * Converts NotificationCenterResponse to and from JSON, and hands each element of the
 * "notifications" array to the adapter Moshi supplies for ContentNotification. fromJson accepts
 * keys in any order and skips unknown ones. It requires "notifications" to be present and
 * non-null, while "lastAcknowledgedId" may be null or absent. toJson writes both names,
 * notifications first.
 */
package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NotificationCenterResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationCenterResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("notifications", "lastAcknowledgedId")

    private val listOfContentNotificationAdapter: JsonAdapter<List<ContentNotification>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContentNotification::class.java),
        emptySet(), "notifications")

    /**
     * Boxed Long, so a JSON null for lastAcknowledgedId parses to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "lastAcknowledgedId")

    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("NotificationCenterResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): NotificationCenterResponse {
        var notifications: List<ContentNotification>? = null
        var lastAcknowledgedId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only null fails here.
                0 -> notifications = listOfContentNotificationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("notifications", "notifications", reader)

                1 -> lastAcknowledgedId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches this point with notifications still null and throws. A repeated
        // key keeps the last list read.
        return NotificationCenterResponse(
            notifications = notifications ?: throw Util.missingProperty("notifications",
                    "notifications", reader),
            lastAcknowledgedId = lastAcknowledgedId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NotificationCenterResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        listOfContentNotificationAdapter.toJson(writer, value_.notifications)
        writer.name("lastAcknowledgedId")
        // A null lastAcknowledgedId is passed to the adapter as a JSON null; whether the name is
        // kept depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.lastAcknowledgedId)
        writer.endObject()
    }
}
