/*
 * Suspending helper that deletes a swiped profile through the grid's collection profiles DAO.
 */
package app.ui.table

import app.channel.CollectionProfiles

suspend fun deleteSwipedProfile(table: ParticipantsGridItem, item: CollectionProfiles) {
    table.table.context.database.collectionProfilesDao()
            .deleteProfile(item)
}
