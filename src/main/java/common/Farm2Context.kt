/*
 * Wraps either encrypted preferences or a LiveData of app messages, and clear() resets whichever
 * one it was given.
 */
package common

import androidx.lifecycle.MutableLiveData
import messages.AppMessages
import storage.EncryptedPreferences

/**
 * CoreApplication builds two: one on the encrypted preferences (farm2Context, cleared by LogoutFlow) and one
 * on liveAppMessages (liveAppMessagesWrapper). clear() empties the one it wraps.
 */
class Farm2Context private constructor(
        private val preferences: EncryptedPreferences?,
        private val appMessages: MutableLiveData<AppMessages>?) {

    /**
     * The private constructor is reachable only through these two, so exactly one of the two
     * fields is non-null.
     */
    constructor(preferences: EncryptedPreferences) : this(preferences, null)

    constructor(appMessages: MutableLiveData<AppMessages>) : this(null, appMessages)

    /** On logout: removes the stored context from the preferences, or the published messages. */
    fun clear() {
        // postValue lets clear run on any thread, and the null reaches observers later on the main
        // thread.
        preferences?.edit()?.remove(KEY)?.apply()
        appMessages?.postValue(null)
    }

    companion object {
        private const val KEY = "farm2Context"
    }
}
