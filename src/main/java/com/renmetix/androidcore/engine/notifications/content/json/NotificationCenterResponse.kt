package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonClass

/**
 * lastAcknowledgedId may be absent, and notifications is required.
 */
@JsonClass(generateAdapter = true)
data class NotificationCenterResponse(
    val notifications: List<ContentNotification>,
    val lastAcknowledgedId: Long?,
)
