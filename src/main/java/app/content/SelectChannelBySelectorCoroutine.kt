package app.content

import android.view.View
import app.context.ChannelContextSelector
import app.context.ScreenContext

/**
 * Looks up the channel selector with the given id in the component registry
 * and selects the first channel it yields.
 */
fun ContentNavigation.handleSelectForChannelSelectorId(
    selectorId: String,
    parent: ScreenContext,
    view: View
) = launch {
    // Missing selector or raw data ends the coroutine quietly.
    val selector = parent.rootContext.componentRegistry.findSelector(selectorId)?.rawData
        ?: return@launch
    // Only the first channel is selected, passed with null for the last argument of
    // handleSelectOnChannel.
    val themeSelector = ChannelContextSelector(
        data = selector,
        rootContext = parent.rootContext
    ).first() ?: return@launch
    handleSelectOnChannel(themeSelector, view, null)
}
