/*
 * Toggles one profile's membership in the context's collection: the link from collection id to
 * profile uid is deleted when the profile DAO reports it present, and inserted otherwise.
 */
package app.messenger.groupedit

import app.channel.CollectionProfiles
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.context.ScreenContext

class AddParticipantsClickJob(
    private val m: ProfileCollectionContext,
    private val n: ScreenContext
) {
    suspend fun run() {
        // The screen context must be a ProfileContext, or this cast throws ClassCastException.
        val identifier = CollectionProfiles(
            m.collection.id,
            (n as ProfileContext).profile.uid
        )
        val isContact = m.database.profileDao().isContactLinked(identifier.profileId, identifier.collectionId)
        if (isContact) {
            m.database.collectionProfilesDao().deleteProfile(identifier)
        } else {
            m.database.collectionProfilesDao().insert(identifier)
        }
    }
}
