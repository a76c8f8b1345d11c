/*
 * Chooses the channels offered in the search filter menus. It uses platform channels when the root
 * context is configured or nothing is selected. Otherwise it uses channels matching the selected
 * channel's id and category, or platform channels if that yields none. Then it narrows them by
 * content count and an optional named selector.
 */
package app.search.filter

import app.config2.findSelector
import app.context.ChannelContext

/**
 * Database calls for the list of channels to fill in the menus.
 */
internal suspend fun SearchSelectionHandler.filterableChannels(): List<ChannelContext> {
    val channelList = if (searchConfig.isUseRootContext || selected == null) {
        context.database.channelDao().getPlatformChannels()
    } else {
        context.database.channelDao().getChannelsByIdAndType(
            selected!!.channel.id,
            selected!!.channel.category
        ).takeIf { it.isNotEmpty() } ?: context.database.channelDao().getPlatformChannels()
    }

    // Without a selector name, only channels that have content are offered.
    val filter = searchConfig.filter?.takeIf { it.isNotEmpty() }
        ?: return channelList.filter {
            // This is one count query per channel, run on the caller's dispatcher.
            context.database.sourceDao().countByChannel(it.id) > 0
        }.map { channel -> ChannelContext(channel, context) }
    // An unresolved selector name returns every channel unfiltered, including channels without
    // content.
    val filterSel = context.appConfig.findSelector(filter)
        ?: return channelList.map { channel -> ChannelContext(channel, context) }

    // With a selector, a channel must both have content and match it.
    return channelList.filter {
        context.database.sourceDao().countByChannel(it.id) > 0
    }.map { channel -> ChannelContext(channel, context) }.filter { ctx ->
        filterSel.matches(ctx)
    }
}
