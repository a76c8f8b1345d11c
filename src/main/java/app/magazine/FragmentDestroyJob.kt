package app.magazine

import com.renmetix.androidcore.content.magazine.MagazineViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the stored filtered channels; the deletion runs on the IO dispatcher.
 */
internal suspend fun MagazineViewModel.destroyFragment() {
    withContext(Dispatchers.IO) {
        parent.getDatabase().channelDao().deleteFilteredChannels()
    }
}
