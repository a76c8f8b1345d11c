package com.renmetix.androidcore.engine.notifications.content.json

import json.adapters.JsonClass

/**
 * lastAcknowledgedId may be absent, and notifications is required.
 */
@JsonClass(generateAdapter = true)
internal data class NotificationCenterResponse(
    val notifications: List<ContentNotification>,
    val lastAcknowledgedId: Long?,
)
