/*
 * Keeps locally stored profile collections in step with the profile API: each public load, search
 * or sync call asks the API service for a response and passes it to storeProfilesResponse, which
 * writes it in one database transaction. The loads that touch collections run under one shared
 * Mutex, so only one of them reads or writes collection state at a time. Each collection's
 * lastUpdated and profilesHash, saved after every store, decide the next request: a since-date for
 * incremental loads, or a full reload when the server hash differs.
 */
package app.profile

import android.util.Log
import androidx.room.withTransaction
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import app.article.BasicChannel
import app.article.ContactProfile
import app.article.FeedSection
import app.article.ProfileCollection
import app.channel.CollectionProfiles
import storage.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.net.ApiService
import app.net.ServiceFactory
import json.getByPath
import app.context.ProfileCollectionContext
import java.util.Date
import java.util.TimeZone

/**
 * The service is built from the session's configuration on each use, so the configuration must
 * hold a non-null baseUrl before any call, or the getter throws.
 */
class ProfilesClient(private val session: PreferencesManager, serviceFactory: ServiceFactory, private val database: CoreDatabase) {
    private val apiFactory = serviceFactory

    /**
     * Shared by every call that goes through locked. kotlinx Mutex is not reentrant, so a locked
     * block must never call another locked method, or it waits on itself.
     */
    private val mutex = Mutex()

    private val apiService: ApiService
        get() = apiFactory.createService(session.getConfiguration().baseUrl!!, ApiService::class.java)

    /**
     * Not locked and writes nothing. It returns null when the call fails, the response is null or
     * it holds no profiles, and it passes null as the modification date.
     */
    suspend fun loadProfileByUid(uid: String): ContactProfile? {
        return try {
            apiService.profilesBody(ProfilesRequestBody(updateProfiles = listOf(uid)))?.profiles?.firstOrNull()?.let { ContactProfile.fromProfile(it, null) }
        } catch (e: Throwable) {
            Log.e("ProfilesClient", "Error loading profile $uid", e)
            null
        }
    }

    /** The signed-in user's profile data (UserProfileRepository.sync); errors reach the caller, which keeps the stored user. */
    suspend fun loadUser(): Map<String, Any>? = apiService.user()

    suspend fun loadBirthdays(collection: ProfileCollection) = locked {
        try {
            // getOffset gives milliseconds, so dividing by 60000 sends minutes: UTC+2 gives
            // 7200000 / 60000 = 120.
            val offset = TimeZone.getDefault().getOffset(Date().getTime()) / 60000
            // The birthday list replaces the collection's members (resetDatabase), so profiles
            // missing from this response leave it.
            apiService.birthdays(offset)?.let { storeProfilesResponse(it, collection, resetDatabase = true) }
        } catch (e: Throwable) {
            Log.e("ProfilesClient", "Error loading birthdays", e)
        }
    }

    suspend fun loadProfilesForCollection(collection: ProfileCollection, parentChannel: BasicChannel? = null) {
        // Delegates by id so that the collection is read again from the database inside the lock,
        // with its current lastUpdated and hash.
        loadProfilesForCollection(collection.id, parentChannel)
    }

    suspend fun loadProfilesForCollection(context: ProfileCollectionContext) {
        loadProfilesForCollection(context.collection.id, context.obvaVex)
    }

    suspend fun loadProfilesForCollection(id: Long, parentChannel: BasicChannel?) = locked {
        withContext(Dispatchers.IO) {
            val collection = database.profileCollectionDao().getCollectionById(id) ?: return@withContext
            val obvaVexConfig = parentChannel?.obvaVexConfig

            // A request body is built only for channel-based collections whose parent channel has
            // an obvaVex config. Its groups become one string, e.g. ["a","b"] gives "a,b".
            val body = if (collection.type == FeedSection.CHANNEL_BASED && parentChannel != null && obvaVexConfig != null) {
                ProfilesRequestBody(
                    sinceDate = collection.lastUpdated,
                    groups = obvaVexConfig.getByPath<List<String>>("groups")?.joinToString(","), // comma-separated
                    profilesHash = true
                )
            } else null

            try {
                // CONNECTIONS wins over a body; every other case without a body asks for profiles
                // since lastUpdated. A null response ends the call with nothing stored.
                val response = when {
                    collection.type == FeedSection.CONNECTIONS -> {
                        apiService.connections(collection.lastUpdated)
                    }
                    body != null -> {
                        apiService.profilesBody(body)
                    }
                    else -> {
                        apiService.profilesSince(collection.lastUpdated)
                    }
                } ?: return@withContext

                // hash mismatch; start from scratch
                if (body != null && response.profilesHash != null && collection.profilesHash != null && response.profilesHash != collection.profilesHash) {
                    // The first response is dropped. The body is sent again with one field set to
                    // 0L, and the result is stored with a reset, so members it does not list are
                    // removed.
                    apiService.profilesBody(
                        ProfilesRequestBody(
                            body.newProfiles,
                            body.updateProfiles,
                            0L,
                            body.groups,
                            body.profilesHash,
                            body.obvaVexConfig
                        )
                    )?.let {
                        storeProfilesResponse(it, collection, emptyList(), resetDatabase = true)
                    }
                } else {
                    storeProfilesResponse(response, collection, emptyList())
                }
            } catch (e: Throwable) {
                Log.e("ProfilesClient", "Error loading profiles for ${collection.id}:${collection.type} collection", e)
            }
        }
    }

    suspend fun searchProfiles(query: String, profilesList: ProfileCollection?, clearFeed: Boolean, string: Boolean) = locked {
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.search(query) ?: return@withContext
                var result = response

                // The connections collection is looked up only when one of the two flags needs it.
                val cachedCollection = if (string || clearFeed) {
                    database.profileCollectionDao().findCollection(FeedSection.CONNECTIONS)
                } else null

                val deleted = response.deleted
                // Deleted UIDs are applied to the connections collection only when string is true.
                // cachedCollection is non-null-checked only through the DAO call.
                if (!deleted.isNullOrEmpty() && string) {
                    database.collectionProfilesDao().deleteProfiles(cachedCollection!!.id, deleted)
                }

                // leave out profiles that are already in the cached collection
                val profiles = response.profiles
                // With clearFeed, search results already in the connections collection (which the
                // list shows with them) are dropped before storing. If it has no UIDs, the response
                // is kept as it is.
                if (!profiles.isNullOrEmpty() && clearFeed) {
                    // Example: connections holds u1 and u2, the search returns u1 and u3, so only
                    // u3 is stored.
                    val existingUids = database.collectionProfilesDao().getUids(cachedCollection!!.id)
                    if (existingUids.isNotEmpty()) {
                        result = ProfilesResponse(
                            result.deleted,
                            result.modificationDate,
                            result.now,
                            profiles.filter { !existingUids.contains(it.uid) },
                            result.profilesHash
                        )
                    }
                }

                // The reset clears members of the target collection that this search did not
                // return, so earlier results do not stay in it.
                storeProfilesResponse(result, profilesList ?: database.profileCollectionDao().getOrCreateCollection(FeedSection.SEARCH_RESULTS), emptyList(), resetDatabase = true)
            } catch (e: Throwable) {
                Log.e("ProfilesClient", "Error searching for profiles", e)
            }
        }
    }

    suspend fun syncProfiles(uids: Set<String>, collection: ProfileCollection) = locked {
        withContext(Dispatchers.IO) {
            // Profile ids already stored for this collection, used to split the requested uids.
            val existingIds = database.profileDao().listValuesForAccount(collection.id)

            // toLoad gets uids not yet stored, toUpdate the ones already there. Every existing id
            // is sent as updateProfiles.
            val (toLoad, toUpdate) = uids.partition { !existingIds.contains(it) }

            try {
                apiService.profilesBody(
                    ProfilesRequestBody(
                        newProfiles = toLoad,
                        updateProfiles = existingIds,
                        sinceDate = collection.lastUpdated,
                    )
                )?.let {
                    // toUpdate becomes processedUids, so stored profiles the server leaves out
                    // still get their date refreshed.
                    storeProfilesResponse(it, collection, toUpdate)
                }
            } catch (e: Throwable) {
                Log.e("ProfilesClient", "Error syncing profiles", e)
            }
        }
    }

    private suspend fun storeProfilesResponse(response: ProfilesResponse, collection: ProfileCollection, processedUids: List<String> = emptyList(), resetDatabase: Boolean = false) {
        // All steps commit together or not at all. The collection's lastUpdated and hash are saved
        // first and feed the next incremental request.
        database.withTransaction {
            // Falls back to the server's current time when the response has no modification date.
            val modificationDate = response.modificationDate ?: response.now
            database.profileCollectionDao().updateCollection(collection.copy(lastUpdated = modificationDate, profilesHash = response.profilesHash))

            val links = ArrayList<CollectionProfiles>()

            // Profiles with a blank or missing full name are skipped and get no collection link.
            val added = response.profiles?.mapNotNull { json ->
                ContactProfile.fromProfile(json, modificationDate).takeUnless { it.fullName.isNullOrBlank() }?.also { p ->
                    links.add(CollectionProfiles(collection.id, p.uid))
                }
            }

            if (added != null) {
                database.profileDao().insertContacts(added)
                database.collectionProfilesDao().insertAll(links)
            }

            // requested profiles missing from the response only get their date refreshed
            if (processedUids.isNotEmpty()) {
                // Example: processedUids a and b, response adds only a, so only b gets the new
                // date.
                val missing = processedUids.filter { uid -> added.orEmpty().none { it.uid == uid } }
                val contacts = database.profileDao().findContactsByIds(missing)
                database.profileDao().updateContacts(contacts.map { it.copy(lastUpdated = modificationDate) })
            }

            val deleted = response.deleted
            // With nothing deleted and no reset, the membership is left as it is.
            if (deleted.isNullOrEmpty() && !resetDatabase) {
                return@withTransaction
            }

            val removed = ArrayList<String>()
            if (!deleted.isNullOrEmpty()) {
                removed.addAll(deleted)
            }

            // on reset, drop collection members that were not part of the response
            if (resetDatabase) {
                // Example: the collection holds a, b and c and the response links only b, so a and
                // c are removed.
                removed.addAll(database.collectionProfilesDao().getUids(collection.id).filter { uid -> links.none { it.profileId == uid } })
            }

            if (removed.isEmpty()) {
                return@withTransaction
            }

            // Each delete binds the collection id plus up to 998 uids, at most 999 parameters,
            // SQLite's classic default limit. 2500 uids go in chunks of 998, 998 and 504.
            removed.chunked(998).forEach { chunk ->
                database.collectionProfilesDao().deleteProfiles(collection.id, chunk)
            }

            database.profileDao().deleteAllContacts()
        }
    }

    /**
     * Runs the block while holding the shared mutex and suspends until any call already inside it
     * finishes.
     */
    private suspend fun locked(onLocked: suspend () -> Unit) {
        mutex.withLock {
            onLocked()
        }
    }
}
