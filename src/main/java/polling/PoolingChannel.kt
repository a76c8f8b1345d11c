package polling

import app.net.ServiceFactory
import storage.PreferencesManager

/** Built by CoreApplication for PluginContextImpl. No caller reads a member of it yet. */
class PoolingChannel(val preferences: PreferencesManager, val serviceFactory: ServiceFactory)
