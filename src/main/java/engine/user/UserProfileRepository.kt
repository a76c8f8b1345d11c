/*
 * Keeps the signed-in user in one MutableLiveData, seeded at construction from the JSON stored in
 * encrypted preferences. update and clear write the preferences and then publish. sync fetches
 * through profilesClient on the IO dispatcher and either updates or republishes the stored copy,
 * while invalidate reloads it on the main looper. All the accessors read or expose that same
 * LiveData.
 */
package engine.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.profile.ProfilesClient
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.JsonKt
import json.mapType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.EncryptedPreferences

/**
 * The signed-in user (User: the raw profile map), as the callers use it (VisibilityRules getCurrentUser, TimelineClient/ContentNavigation
 * get(), ScreenContext getUser(): LiveData, AlertsCoroutine currentUser().value, AlertsFeed/CoreApplicationModel userLiveData, LogoutFlow
 * clear()). sync() (the full refresh's FullRefreshSyncJob, the settings and the wizard) fetches it from the platform's profiles API
 * (ProfilesClient.loadUser), keeps it in the encrypted preferences ("user", the raw JSON map) and publishes it.
 */
class UserProfileRepository(private val preferences: EncryptedPreferences, private val database: CoreDatabase) {
    /**
     * load() runs in the initializer, so construction reads and parses the preferences on the
     * calling thread.
     */
    private val mutableUser = MutableLiveData<User?>(load())
    val userLiveData: LiveData<User?> = mutableUser
    val user: LiveData<User?> get() = mutableUser
    val currentUser: User? get() = mutableUser.value

    fun currentUser(): LiveData<User?> = mutableUser

    fun get(): User? = mutableUser.value

    /** The platform client that sync() fetches the user with; CoreApplication sets it once the network is built. */
    var profilesClient: ProfilesClient? = null

    /** Fetches the signed-in user's profile, stores it and publishes it. A failed fetch throws (the callers log it) and leaves
     *  the stored user as it was. */
    suspend fun sync() = withContext(Dispatchers.IO) {
        val data = profilesClient?.loadUser()
        // When profilesClient is unset or returns null, nothing is stored, and the saved user is
        // read again and republished.
        if (data != null) update(User(data)) else setValueSafely(mutableUser, load())
    }

    /** Stores the edited user (its data map, as JSON) and publishes it (EditUserProfileTable.save, WillDisappearSync). */
    fun update(user: User) {
        // apply saves asynchronously, and the user is published right after without waiting for
        // that write.
        preferences.edit().putString(KEY, JsonKt.moshi().adapter<Map<String, Any>>(mapType).toJson(user.data)).apply()
        setValueSafely(mutableUser, user)
    }

    /** Drops the user held in memory: the stored user is read and published again, on the main thread's next turn (so a form
     *  that is being saved, EditUserProfileTable.save, is not rebuilt under it). */
    fun invalidate() {
        // Sets value directly, since the posted runnable always runs on the main looper, where
        // that is allowed.
        android.os.Handler(android.os.Looper.getMainLooper()).post { mutableUser.value = load() }
    }

    fun clear() {
        preferences.edit().remove(KEY).apply()
        setValueSafely(mutableUser, null)
    }

    /**
     * Returns null when nothing is stored under the key, so the LiveData starts empty for a
     * signed-out user.
     */
    private fun load(): User? = preferences.getString(KEY, null)
            ?.let { JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it) }
            ?.let { User(it) }

    companion object {
        private const val KEY = "user"
    }
}
