package app.messenger

import app.article.ContactProfile
import app.channel.CollectionProfiles
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse

suspend fun refreshProfileConversations(
    byName: MessengerClient,
    putIfAbsent: ProfilesResponse,
    response: Map<Long, List<String>>,
    putIfPresent: List<String>
) {
    val modifyDate: Long = System.currentTimeMillis()

    // Convert profiles to ContactProfile objects
    val contacts: List<ContactProfile> = putIfAbsent.profiles.orEmpty().map { profile ->
        ContactProfile.fromProfile(profile, modifyDate)
    }

    // Skip contacts without a full name
    val contactsValidated: List<ContactProfile> = contacts.filter { !it.fullName.isNullOrBlank() }

    // Contacts not in putIfPresent are inserted; those in it are updated, so the two sets never
    // overlap.
    val unlistedContacts = contactsValidated.filter { !putIfPresent.contains(it.uid) }

    // Contacts whose uid is in the given list
    val listedContacts = contactsValidated.filter { putIfPresent.contains(it.uid) }
    // The update runs before insertion; since the sets are disjoint, the order does not change the
    // result.
    if (listedContacts.isNotEmpty()) {
        byName.database.profileDao().updateContacts(listedContacts)
    }

    if (unlistedContacts.isNotEmpty()) {
        byName.database.profileDao().insertContacts(unlistedContacts)
    }

    // update profile collections
    response.forEach {
        val collClientIds = it.key
        val userUids = it.value

        // Collection ids with no stored collection are skipped without touching any of their
        // profiles.
        val collection =
            byName.database.profileCollectionDao().getCollectionById(collClientIds) ?: return@forEach

        // update the modification date of the collection

        byName.database.profileCollectionDao().updateCollection(
            collection.copy(lastUpdated = modifyDate)
        )

        // delete invalid collection profiles

        byName.database.collectionProfilesDao().deleteProfiles(
            collectionId = collection.id,
            profileIds = byName.database.collectionProfilesDao().getUids(collection.id).filterNot { it in userUids }
        )

        // insert missing collection profiles

        if (userUids.isNotEmpty()) {

            // Only uids that now have a stored contact are linked, so a uid deleted or skipped
            // above gets no collection row.
            val userUidsDb = userUids.filter {
                byName.database.profileDao().hasContact(it)
            }

            val collectionProfiles =
                userUidsDb.map { userUid ->
                    CollectionProfiles(
                        collection.id,
                        userUid
                    )
                }

            // The delete above already removed rows outside userUids, so this only restores links for
            // the uids that remain.
            byName.database.collectionProfilesDao().insertAll(collectionProfiles)
        }
    }
}
