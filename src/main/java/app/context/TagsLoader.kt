package app.context

/**
 * Reads tags for this channel, keyed by id and category.
 */
suspend fun ChannelContext.getTags() = database.tagDao().getTagsForChannel(channel.id, channel.category)
