/*
 * Finds the channel context an articles insert reads from. With no selector id, it is the insert's
 * own context if that is a ChannelContext, otherwise null. With a selector id, it is the
 * selector's first match from the insert's channel context or the root, retried against the root
 * config.
 */
package app.articles

import app.config2.findChannelSelectorConfig
import app.context.ChannelContext
import app.context.ChannelContextSelector

suspend fun ArticlesInsert.parentContextForArticlesInsert(selectorId: String?): ChannelContext? {
    return if (selectorId == null) {
        (context as? ChannelContext)
    } else {
        val parent = (context as? ChannelContext) ?: context.getRootContext()
        // Falls back to the root context when the selector is missing or resolves to nothing
        parent.appConfig.findChannelSelectorConfig(selectorId)?.rawData?.let {
            ChannelContextSelector(
                it, parent
            ).first()
        } ?: context.getRootContext().appConfig.findChannelSelectorConfig(selectorId)?.rawData?.let {
            ChannelContextSelector(
                it, context.getRootContext()
            ).first()
        }
    }
}
