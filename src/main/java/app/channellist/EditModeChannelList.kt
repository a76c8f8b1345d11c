/*
 * Grid for the channel list that always reports a compact layout.
 */
package app.channellist

import app.context.ScreenContext
import app.emptygrid.ChannelGrid

internal class EditModeChannelList(config: ScreenContext, arguments: Map<String, Any>?):
    ChannelGrid(config, arguments) {
    override fun isCompact(): Boolean = true
}
