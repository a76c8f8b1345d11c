/*
 * Loads a screen's channels into observable list cells and manages an edit mode that expands or
 * collapses those cells. Properties are set up first, then the init coroutine picks a source:
 * selector data found through the grid's filter, the root context, or the current channel
 * context's children read on the IO dispatcher. The result is published through mutableChannels.
 * showSortSheet builds the top bar, adding a reorder toggle only when edit mode is allowed but not
 * forced.
 */
package app.channellist

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.channel.grid.ListItem
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.context.getChildren
import app.config2.findChannelSelectorConfig
import app.navbar.NavigationBarConfig
import app.context.ScreenContext
import androidx.lifecycle.viewModelScope
import app.emptygrid.ChannelGrid
import app.i18n.UiStringKey
import app.navbar.BarButton
import app.navbar.TopBarModel
import app.style.IconType
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.action.CellItem
import app.ui.mapLiveData
import app.ui.setValueSafely
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelListViewModel(val config: ScreenContext, val arguments: Map<String, Any>?) :
    AnalyticsViewModel() {


    val channelListModel: ChannelGrid =
        EditModeChannelList(config, arguments?.let {
            // The "style" argument becomes the grid's own argument map; with no arguments the grid
            // gets null.
            it.getJsonValue("style").asType(Map::class.java, true) as Map<String, Any>?
        })

    /**
     * Writable backing for channels, filled once by the init coroutine.
     */
    @JvmField internal val mutableChannels = MutableLiveData<List<CellItem>>()

    val channels: LiveData<List<CellItem>> = mutableChannels

    val viewSignal = SingleLiveEvent<View>()

    val useRootContext by lazy {
        arguments?.let { it.getJsonValue("useRootContext").asBoolean() } ?: false
    }

    private val forceEditMode by lazy {
        arguments?.let { it.getJsonValue("forceEditMode").asBoolean() } ?: false
    }
    private val editModeEnabled by lazy {
        arguments?.let { it.getJsonValue("editModeEnabled").asBoolean() } ?: false
    }

    /**
     * Starts in edit mode only when it is forced.
     */
    private val editModeState = MutableLiveData(isForceEditMode())
    /**
     * Each change pushes the new state into every ListItem already loaded. Items loaded later take
     * the forced flag instead.
     */
    val editMode = mapLiveData(editModeState) { enabled ->
        channels.value?.forEach {
            if(it is ListItem) {
                it.expanded.setValueSafely(enabled)
            }
        }
        enabled
    }

    /**
     * With forceEditMode on, or editModeEnabled off, there is no toggle button. The `!!` relies on
     * editModeState always having its initial value.
     */
    private val sortAction = if (!isForceEditMode() && editModeEnabled) {
        BarButton.IconButton(
            IconType.REORDER, text = "sort", onClick = {
                editModeState.setValueSafely(!editModeState.value!!)
            })
    } else null


    /**
     * Title order: the "title" argument, else the translated channel-order title when using the
     * root context, else the screen's header text.
     */
    fun showSortSheet() {
        val topbarModel = TopBarModel.create(
            channelListModel,
            arguments?.let { it.getJsonValue("title").asType(String::class.java, true) }
                ?: if (useRootContext) {
                    config.strings.translate(UiStringKey.CHANNEL_ORDER_TITLE)
                } else {
                    config.getHeaderText()
                },
            false, null, null, false, 30, null
        )
        // listOfNotNull drops sortAction when it is null, so only the top bar's own buttons
        // remain.
        mutableState.setValueSafely(
            NavigationBarConfig.copy(
                topbarModel, null, null, null, false, topbarModel.buttons + listOfNotNull(sortAction), null, false, null, null, null, false, 2031
            )
        )
        if (config.hidesTabBar) config.applicationModel.hideLoginScreen() else config.applicationModel.showLoginScreen()
    }

    fun isForceEditMode(): Boolean {
        return forceEditMode
    }

    init {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            // Channels come from the filter's selector data (or the root context),
            // otherwise from the children of the current channel context.
            val selectorConfig = channelListModel.getFilter()?.let {
                config.appConfig.findChannelSelectorConfig(it)
            }?.rawData

            val ctx = if (useRootContext) {
                config.getRootContext()
            } else config

            val channels = if (selectorConfig != null || useRootContext) {
                // Using the root context without selector data still works, with an empty selector
                // map.
                ChannelContextSelector(selectorConfig ?: emptyMap(), ctx).all().map {
                    ListItem(it, null, { view: View ->
                        viewSignal.value = view
                        viewSignal.value = null
                    }).apply {
                        expanded.setValueSafely(isForceEditMode())
                    }
                }
            } else {
                // If config is not a ChannelContext, the coroutine ends here and channels never
                // gets a value.
                val contextConfig = config as? ChannelContext ?: return@launch
                // Reading the children is moved off the main thread. The items are built after it
                // returns.
                val basics = withContext(Dispatchers.IO) {
                    contextConfig.getChildren()
                }
                basics.map {
                    ListItem(ChannelContext(it, config), null, { view: View ->
                        viewSignal.value = view
                        viewSignal.value = null
                    }).apply {
                        expanded.setValueSafely(isForceEditMode())
                    }
                }
            }
            channels?.let {
                mutableChannels.setValueSafely(channels)
            }
        }
    }
}
