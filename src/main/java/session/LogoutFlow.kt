/*
 * Wipes everything user-specific on the IO dispatcher, in order: the database tables, the cache
 * contents, and then each store. It must run after sign-out, because any data written afterwards
 * would survive.
 */
package session

import android.content.Context
import androidx.room.withTransaction
import com.renmetix.androidcore.engine.database.CoreDatabase
import common.Farm2Context
import engine.user.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import plugin.PluginEntryStore
import storage.PreferencesManager
import storage.ReadArticlesStore
import java.io.File

/**
 * Drops what belonged to the signed-out user (AuthorizationProvider.logout): database rows, cached
 * files, the user's profile, preferences, plugin entry points and read articles.
 */
class LogoutFlow(
    private val context: Context,
    private val coreDatabase: CoreDatabase,
    private val cacheDir: File,
    private val userProfileRepository: UserProfileRepository,
    private val farm2Context: Farm2Context,
    private val preferences: PreferencesManager,
    private val pluginEntryStore: PluginEntryStore,
    private val articleStore: ReadArticlesStore
) {
    /**
     * Suspends until every step is done, so the caller can rely on the wipe having finished.
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        // Clears all tables inside one Room transaction.
        coreDatabase.withTransaction { coreDatabase.clearAllTables() }
        // Deletes only what is inside the cache directory, keeping the directory itself; a missing
        // directory is skipped.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }

        userProfileRepository.clear()
        farm2Context.clear()
        // The preferences are reset after the profile and context are cleared.
        preferences.resetPreferences()
        // An empty map of entry points is saved rather than removing the entry.
        pluginEntryStore.saveEntryPoints(emptyMap())
        articleStore.setReadArticles(emptySet())
    }
}
