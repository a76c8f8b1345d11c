/*
 * Holds persisted app settings, converted by AppPreferencesJsonAdapter. Its three fields without
 * defaults must appear in JSON, and the others fall back to their defaults, language to the device
 * locale.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class AppPreferences(
    val resourcesChecksum: String? = null,
    val numberOfAppStarts: Int,
    val hasCompletedLogin: Boolean,
    val hasLocalAuthenticationEnabled: Boolean,
    val language: String = Locale.getDefault().language,

    val airplaneModeEnabled: Boolean = false,
    val airplaneModeOverCellular: Boolean = false,

    val magazineConfiguration: MagazineConfiguration = MagazineConfiguration()
)
