/*
 * Saves a new channel order: each channel is rebuilt with user_sort set to its list position, then
 * all are written in one DAO call.
 */
package app.channellist

import app.article.BasicChannel

suspend fun updateChannels(
    items: List<BasicChannel>,
    viewModel: ChannelListViewModel
) {
    viewModel.config.getDatabase().channelDao()
        .updateChannels(
            items.mapIndexed { index, channel ->
                BasicChannel.fromJson(
                    channel.toChannelJson().copy(
                        user_sort = index
                    ),
                    channel.root,
                    channel.category
                )
            })
}
