package session

import storage.EncryptedPreferences

/**
 * Keeps the signed-in user's platform token in the encrypted preferences. The session is that
 * token: null when nobody is signed in.
 */
class SessionStore(private val preferences: EncryptedPreferences) {
    var userToken: String?
        get() = preferences.getString(KEY_USER_TOKEN, null)
        set(value) {
            preferences.edit().putString(KEY_USER_TOKEN, value).apply()
        }

    val session: String?
        get() = userToken

    private companion object {
        const val KEY_USER_TOKEN = "userToken"
    }
}
