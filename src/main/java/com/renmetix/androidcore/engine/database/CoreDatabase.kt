package com.renmetix.androidcore.engine.database

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import app.article.dao.ArticleDao
import app.article.dao.ChannelDao
import app.article.dao.ChannelTagDao
import app.article.dao.ContactDao
import app.article.dao.ContactDao2
import app.article.dao.ConversationDao
import app.article.dao.FeedDao
import app.article.dao.MessageDao
import app.article.dao.ProfileCollectionDao
import app.article.dao.SourceDao
import app.article.dao.TagDao
import app.article.dao.ChatDao
import app.database.ChannelChannelDao
import app.database.ChannelProfileCollectionDao
import app.database.CollectionProfilesDao
import analytics.AnalyticsEventDao
import storage.EncryptedPreferences
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import security.isLegacyKey
import util.HEX_DIGITS
import java.security.SecureRandom

/**
 * Uses Room as a local db cache, encrypted with SQLCipher.
 */
abstract class CoreDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun channelChannelDao(): ChannelChannelDao
    abstract fun sourceDao(): SourceDao
    abstract fun channelSourceDao(): app.database.ProfileCollectionDao
    abstract fun channelTagDao(): ChannelTagDao
    abstract fun articleDao(): ArticleDao
    abstract fun tagDao(): TagDao
    abstract fun analyticsEventDao(): AnalyticsEventDao
    abstract fun commentDao(): ContactDao2
    abstract fun profileDao(): ContactDao
    abstract fun profileCollectionDao(): ProfileCollectionDao
    abstract fun collectionProfilesDao(): CollectionProfilesDao
    abstract fun channelProfileCollectionDao(): ChannelProfileCollectionDao
    abstract fun conversationDao(): ConversationDao
    abstract fun messageDao(): ChatDao
    abstract fun notificationDao(): MessageDao
    abstract fun latestCommentDao(): FeedDao

    companion object {
        private const val DB_KEY_PREF_NAME = "db_key"

        /**
         * Volatile so the unsynchronized first read in getDatabase sees a fully built instance;
         * the second check inside the lock stops two threads from each building one.
         */
        @Volatile
        private var instance: CoreDatabase? = null

        private val lock = Any()

        fun getDatabase(context: Context, preferences: EncryptedPreferences): CoreDatabase {
            return instance ?: synchronized(lock) {
                instance ?: buildDatabase(
                    context,
                    preferences
                ).also { instance = it }
            }
        }

        /**
         * 32 random bytes become a 64-character hex key, high nibble first; for example, byte 0xA7
         * takes HEX_DIGITS[10] then HEX_DIGITS[7]. The key is persisted before it is returned, so
         * later builds reuse it.
         */
        private fun generateAndStoreDbKey(preferences: EncryptedPreferences): String {
            // getInstanceStrong exists only from API 26; older devices fall back to the default
            // SecureRandom.
            val random = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom()
            }

            val keyBytes = ByteArray(32)
            random.nextBytes(keyBytes)

            val key = keyBytes.joinToString("") {
                "${HEX_DIGITS[(it.toInt() and 0xF0).ushr(4)]}${HEX_DIGITS[it.toInt() and 0x0F]}"
            }

            preferences.edit().putString(DB_KEY_PREF_NAME, key).apply()
            return key
        }

        private fun buildDatabase(context: Context, preferences: EncryptedPreferences): CoreDatabase {
            // A missing key means any existing file cannot be decrypted by a key we hold, so a
            // fresh key is generated here and the old file is removed below.
            val dbKey = preferences.getString(DB_KEY_PREF_NAME, null)
            var dbKeyBytes = if (dbKey != null) {
                SQLiteDatabase.getBytes(dbKey.toCharArray())
            } else {
                val key = generateAndStoreDbKey(preferences)
                SQLiteDatabase.getBytes(key.toCharArray())
            }
            val dbPath = context.applicationContext.getDatabasePath("app.db")
            if (dbPath.exists()) {
                SQLiteDatabase.loadLibs(context)
                // Without a stored key, or with a key in the legacy format, the existing file is
                // discarded rather than opened.
                if (dbKey == null || dbKey.isLegacyKey) {
                    Log.i("CoreDatabase", "deleting previous db...")
                    dbPath.delete()
                } else {
                    // Opening read-only only checks that the stored key decrypts the file; the
                    // handle is closed right away, and Room opens its own connection later.
                    val database = try {
                        SQLiteDatabase.openDatabase(
                            dbPath.path,
                            dbKeyBytes,
                            null,
                            SQLiteDatabase.OPEN_READONLY,
                            null,
                            null
                        )
                    } catch (t: Throwable) {
                        Log.e("CoreDatabase", "Error opening db", t)
                        null
                    }

                    database?.close()

                    // If the file cannot be opened, its data is given up: a new key replaces the
                    // stored one, and the file is deleted so Room creates an empty database with
                    // that key.
                    if (database == null) {
                        // Generate new key in case of problems in getting the db
                        dbKeyBytes = SQLiteDatabase.getBytes(generateAndStoreDbKey(preferences).toCharArray())
                        Log.i("CoreDatabase", "deleting previous db...")
                        dbPath.delete()
                    }
                }
            }

            val factory = SupportFactory(dbKeyBytes)
            return Room.databaseBuilder(
                context,
                CoreDatabase::class.java,
                "app.db"
            ).openHelperFactory(factory).fallbackToDestructiveMigration().build()
        }

        private val NULL_INSTANCE: CoreDatabase? = null
    }
}
