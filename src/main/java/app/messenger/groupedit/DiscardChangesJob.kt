/*
 * Restores a group's membership to the set recorded when the table loaded. It reads the current
 * member ids, and only if they differ from the initial set does it run, inside one Room
 * transaction, a step that reinserts missing initial members and deletes any member not in the
 * initial set.
 */
package app.messenger.groupedit

import androidx.room.withTransaction
import app.channel.CollectionProfiles

class DiscardChangesJob(
    private val viewModel: EditGroupConversationPropertiesTable
) {
    suspend fun run() {
        val currentSetOfMemberIds = viewModel
            .context
            .database
            .profileDao()
            .listValuesForAccount(viewModel.conversation.profileCollectionId)
        // Example: initial [a, b] and current [b, c] give idsToInsert [a]; the sync step then
        // inserts a and deletes c.
        if (currentSetOfMemberIds != viewModel.initialSetOfMemberIds) {
            val idsToInsert = viewModel
                .initialSetOfMemberIds
                .filter { it !in currentSetOfMemberIds }
            // Members that were removed since loading get added again.
            val currentMemberIds = idsToInsert
                .map { idToInsert ->
                    CollectionProfiles(viewModel.conversation.profileCollectionId, idToInsert)
                }
            // The insert and the delete share one transaction, so an exception rolls both back.
            viewModel.context.database.withTransaction {
                DiscardSyncJob(currentMemberIds, viewModel).run()
            }
        }
    }

    class DiscardSyncJob(
        private val list: List<CollectionProfiles>,
        private val viewModel: EditGroupConversationPropertiesTable
    ) {
        suspend fun run() {
            // The bulk insert is skipped when no initial member went missing.
            if (list.isNotEmpty()) {
                viewModel.context
                    .database
                    .collectionProfilesDao()
                    .insertAll(list)
            }
            // The uids are read after the insert, so reinserted members are in the initial set and
            // survive the filter.
            viewModel
                .context
                .database
                .collectionProfilesDao()
                .deleteProfiles(
                    viewModel.conversation.profileCollectionId,
                    viewModel.context.database.collectionProfilesDao()
                        .getUids(viewModel.conversation.profileCollectionId)
                        .filter { it !in viewModel.initialSetOfMemberIds }
                )
        }
    }
}
