package app.inserts

import app.config2.findChannelSelectorConfig
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.context.ScreenContext

/**
 * Loads a channel context for an insert by resolving the selector config named by selectorId in
 * the screen context's component registry.
 */
open class ChannelTileInsertLoader(
    private val selectorId: String,
    private val context: ScreenContext) {

    open suspend fun channelContext(): ChannelContext? {
        // Try the context itself when it is a channel, else its root; then fall back to the root
        val parent: ScreenContext = context as? ChannelContext ?: context.rootContext
        fetchChannelContext(parent)?.let { return it }
        // Retried against the root when the first lookup yields null; for a non-channel context
        // both attempts use the root.
        return fetchChannelContext(context.rootContext)
    }

    private suspend fun fetchChannelContext(channelContext: ScreenContext): ChannelContext? {
        // Returns null when the registry has no config for selectorId.
        val selectorConfig = channelContext.appConfig.findChannelSelectorConfig(selectorId)?.rawData ?: return null
        val selector = ChannelContextSelector(selectorConfig, channelContext)
        return selector.first()
    }
}
