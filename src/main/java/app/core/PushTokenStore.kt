/*
 * Keeps the last registered push token under one key of the encrypted preferences; reading gives
 * null when none is stored, and setting writes through apply.
 */
package app.core

import storage.EncryptedPreferences

/**
 * The FCM push token the app last registered (CoreApplicationModel.pushTokenStore),
 * kept in the encrypted preferences so a new token is only registered when it differs.
 */
class PushTokenStore(private val preferences: EncryptedPreferences) {
    var token: String?
        get() = preferences.getString(KEY, null)
        set(value) {
            preferences.edit().putString(KEY, value).apply()
        }

    companion object {
        private const val KEY = "pushToken"
    }
}
