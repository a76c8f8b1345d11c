package messages

import core.NavigationState

/** Built by CoreApplication on the app-wide NavigationState (the pluginCallback bus) and kept in the PluginEngine. */
class MessageHandler(val navigationState: NavigationState)
