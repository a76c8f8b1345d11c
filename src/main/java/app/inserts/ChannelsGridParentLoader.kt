/*
 * Resolves a grid's parent channel by reading a selector id from the grid's params and returning
 * that selector's first matching channel.
 */
package app.inserts

import app.config2.findChannelSelectorConfig
import app.context.ChannelContext
import app.context.ChannelContextSelector
import json.getJsonValue

open class ChannelsGridParentLoader(
    private val owner: ChannelGridFactory) {

    open suspend fun parentChannel(): ChannelContext? {
        val props = owner.params ?: return null
        val key = props.getJsonValue("parent").asType(String::class.java, true) ?: return null
        // Missing params, key or selector config yields null, with no fallback to the other
        // context.
        val context = if (owner.usesRootContext()) owner.context.rootContext else owner.context
        val selectorConfig = context.appConfig.findChannelSelectorConfig(key)?.rawData ?: return null
        val selector = ChannelContextSelector(selectorConfig, context)
        return selector.first()
    }
}
