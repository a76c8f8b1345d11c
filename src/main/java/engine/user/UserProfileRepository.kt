package engine.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.JsonKt
import json.mapType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.EncryptedPreferences

/**
 * DRAFT (start2): members as the callers use them (VisibilityRules getCurrentUser, TimelineClient/ContentNavigation get(),
 * ScreenContext getUser(): LiveData, AlertsCoroutine currentUser().value, AlertsFeed/CoreApplicationModel userLiveData,
 * CoreApplicationModel sync(), LogoutFlow clear()). Where the user comes from is not known: no file in the tree builds a
 * User and the stub server has no user endpoint; this keeps it in the encrypted preferences ("user", the raw JSON map).
 */
class UserProfileRepository(private val preferences: EncryptedPreferences, private val database: CoreDatabase) {
    private val mutableUser = MutableLiveData<User?>(load())
    val userLiveData: LiveData<User?> = mutableUser
    val user: LiveData<User?> get() = mutableUser
    val currentUser: User? get() = mutableUser.value

    fun currentUser(): LiveData<User?> = mutableUser

    fun get(): User? = mutableUser.value

    /** Publishes the stored user again. */
    suspend fun sync() = withContext(Dispatchers.IO) {
        setValueSafely(mutableUser, load())
    }

    /** Stores the edited user (its data map, as JSON) and publishes it (EditUserProfileTable.save, WillDisappearSync). */
    fun update(user: User) {
        preferences.edit().putString(KEY, JsonKt.moshi().adapter<Map<String, Any>>(mapType).toJson(user.data)).apply()
        setValueSafely(mutableUser, user)
    }

    /** Drops the user held in memory: the stored user is read and published again, on the main thread's next turn (so a form
     *  that is being saved, EditUserProfileTable.save, is not rebuilt under it). */
    fun invalidate() {
        android.os.Handler(android.os.Looper.getMainLooper()).post { mutableUser.value = load() }
    }

    fun clear() {
        preferences.edit().remove(KEY).apply()
        setValueSafely(mutableUser, null)
    }

    private fun load(): User? = preferences.getString(KEY, null)
            ?.let { JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it) }
            ?.let { User(it) }

    companion object {
        private const val KEY = "user"
    }
}
