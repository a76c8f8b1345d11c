/*
 * Loads a channel context's child channels once, by channel id and category.
 */
package app.context

suspend fun ChannelContext.getChildren() = database.channelDao().getChannelsByIdAndType(channel.id, channel.category)
