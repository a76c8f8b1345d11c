/*
 * Loads the tags for a channel context's channel, keyed by its id and category.
 */
package app.context

suspend fun ChannelContext.getTags() = database.channelTagDao().getTagsForChannel(channel.id, channel.category)
