package session

import androidx.lifecycle.MutableLiveData
import app.ui.LiveDataUtilsKt
import storage.EncryptedPreferences

/**
 * Keeps the signed-in user's platform token in the encrypted preferences. The session is that
 * token: null when nobody is signed in.
 */
class SessionStore(private val preferences: EncryptedPreferences) {
    /** The token as LiveData (null when nobody is signed in); every userToken write publishes it. */
    val userTokenLiveData = MutableLiveData<String?>(preferences.getString(KEY_USER_TOKEN, null))

    /**
     * Every read goes to the encrypted preferences, so this getter is never stale even if the
     * LiveData is.
     */
    var userToken: String?
        get() = preferences.getString(KEY_USER_TOKEN, null)
        set(value) {
            // apply() writes in the background, while the LiveData gets the new value right away.
            preferences.edit().putString(KEY_USER_TOKEN, value).apply()
            LiveDataUtilsKt.setValueSafely(userTokenLiveData, value)
        }

    /**
     * Another name for userToken.
     */
    val session: String?
        get() = userToken

    private companion object {
        /**
         * The preference key under which the token is stored.
         */
        const val KEY_USER_TOKEN = "userToken"
    }
}
