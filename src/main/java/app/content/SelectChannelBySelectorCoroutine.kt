package app.content

import android.view.View
import app.config2.findSelector
import app.context.ChannelContextSelector
import app.context.ScreenContext

/**
 * Looks up the channel selector with the given id in the component registry
 * and selects the first channel it yields.
 */
suspend fun ContentNavigation.handleSelectForChannelSelectorId(
    selectorId: String,
    parent: ScreenContext,
    view: View
) {
    // Missing selector or raw data ends the coroutine quietly.
    val selector = parent.rootContext.appConfig.findSelector(selectorId)?.rawData
        ?: return
    // Only the first channel is selected, passed with null for the last argument of
    // handleSelectOnChannel.
    val themeSelector = ChannelContextSelector(
        selector,
        parent.rootContext
    ).first() ?: return
    handleSelectOnChannelContext(themeSelector, view, null)
}
