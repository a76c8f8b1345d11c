/*
 * Reports, on the IO dispatcher, whether any source of raw type "agenda" exists for both this
 * channel's id and its category.
 */
package app.content

import app.article.BasicChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DestinationIdForAgendaSource(private val viewModel: ContentViewModel, private val channel: BasicChannel) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        viewModel.appComponents.database.sourceDao()
            .getSourcesByChannelAndRawType(channel.id, channel.category, "agenda")
            .isNotEmpty()
    }
}
