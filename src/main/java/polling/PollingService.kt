package polling

import android.content.Context
import com.renmetix.androidcore.engine.database.CoreDatabase
import engine.PluginContextImpl

/** Built by CoreApplication and kept in the PluginEngine (pollingService). No caller reads a member of it yet. */
class PollingService(val database: CoreDatabase, val pluginContext: PluginContextImpl, val context: Context)
