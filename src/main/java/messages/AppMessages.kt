package messages

/**
 * The in-app messages value that CoreApplication publishes in liveAppMessages (MutableLiveData<AppMessages>,
 * shared with PluginContextImpl and the Farm2Context wrapper). No caller reads a member of it.
 */
class AppMessages
