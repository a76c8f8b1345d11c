package app.magazine

import com.renmetix.androidcore.content.magazine.MagazineViewModel
import app.article.model.FilteredChannel
import app.core.RefreshChannelJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MagazineViewModel.refreshMagazine() {
    // Failures while refreshing are ignored.
    runCatching {
        // Filtered channels refresh only their own articles; every other channel
        // triggers a full content refresh.
        if (parent.channel is FilteredChannel) {
            val coreApplicationModel = parent.applicationModel
            withContext(Dispatchers.IO) {
                RefreshChannelJob(coreApplicationModel, parent.channel)()
            }
        } else {
            val coreApplicationModel = parent.applicationModel
            coreApplicationModel.initiateFullRefresh()
        }
        // Profiles are synced only when some ids have been seen; the first collection is looked up
        // once and cached.
        if (seenIds.isNotEmpty()) {
            if (profileCollection == null) {
                profileCollection = parent.getDatabase().profileCollectionDao().getFirstCollection()
            }
            // Throws if no collection exists, but runCatching swallows it along with any other
            // failure.
            parent.rootContext.source.app.profilesClient.syncProfiles(seenIds, profileCollection ?: throw UninitializedPropertyAccessException("lateinit property profileCollection has not been initialized"))
        }
    }
}

/** The magazine's swipe-to-refresh job (MagazineListBinding launches it on the IO dispatcher). */
class MagazineRefreshJob(private val viewModel: MagazineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshMagazine()
}
