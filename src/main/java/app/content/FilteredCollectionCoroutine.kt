/*
 * Creates a filtered channel from the sources on the IO dispatcher, then passes a ChannelContext
 * built from it and its origin channel to ContentNavigation.
 */
package app.content

import android.view.View
import app.article.Source
import app.article.model.FilteredChannel
import app.article.model.createFilteredChannel
import app.context.ChannelContext
import androidx.navigation.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilteredCollectionCoroutine(
    private val channel: ChannelContext,
    private val sources: List<Source>,
    private val contentNavigation: ContentNavigation,
    private val view: View,
) {
    suspend operator fun invoke() {
        val filteredChannel: FilteredChannel = withContext(Dispatchers.IO) {
            channel.createFilteredChannel(sources)
        }

        // This runs after withContext returns, back on the caller's dispatcher, so the view lookup
        // and navigation happen there.
        val context = ChannelContext(filteredChannel, filteredChannel.originChannel)
        val controller = view.findNavController()
        contentNavigation.handleSelectOnChannelContext(context, view, controller)
    }
}
