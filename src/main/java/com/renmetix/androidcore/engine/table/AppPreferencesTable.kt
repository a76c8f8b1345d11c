/*
 * Builds the app-preferences settings table for offline mode. It shows one section with a switch
 * for offline mode and one for allowing it over cellular, and a second section with a progress row
 * and a download button. The init block fills the table's items, attaches a callback that shows or
 * hides the cellular switch as the main switch changes, and forever-observes the unique work named
 * ARTICLE_IMAGES_DOWNLOAD. willDisappear, which refresh also runs, saves changed choices to
 * preferences, queues an image download when offline mode is on, and then detaches that callback
 * and observer.
 */
package com.renmetix.androidcore.engine.table

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.context.RootContext
import app.articleimages.ArticleImagesDownloader
import core.DownloadStateObserver
import app.i18n.UiStringKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.PreferenceOption
import app.table.Keyed
import app.table.TableController
import app.table.TableSection
import app.ui.table.ButtonItem
import app.ui.table.ChannelSwitchItem
import app.ui.table.ItemViewModel
import app.ui.setValueSafely

/**
 * The title is path when it is given; otherwise it is the translated SETTINGS_APP_PREFERENCES
 * string.
 */
class AppPreferencesTable(
    val args: Map<String, Any>?,
    path: String?,
    context: RootContext
) : TableController(path ?: context.strings.translate(UiStringKey.SETTINGS_APP_PREFERENCES), context) {

    /**
     * Row identifiers; getKey returns the string given to each constant.
     */
    enum class OfflineModeKey(private val keyName: String) : Keyed {
        OFFLINE_MODE_SWITCH("offlineModeSwitch"),
        OFFLINE_MODE_MOBILE_SWITCH("offlineModeMobileSwitch"),
        PROGRESS_BAR("progressBar"),
        DO_IT_NOW_BUTTON("doItNowButton");
        override fun getKey(): String = keyName
    }

    /**
     * Its initial state is read from the stored isAirplaneModeEnabled preference.
     */
    private val offlineModeSwitch = ChannelSwitchItem(
        OfflineModeKey.OFFLINE_MODE_SWITCH, null,
        PreferenceOption(
            "offlineModeSwitch",
            context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_WIFI_SWITCH_TEXT),
            "offlineModeSwitch"
        ),
        context.source.app.preferences.isAirplaneModeEnabled(), this, null, 0
    )

    /**
     * Its initial state comes from isAirplaneModeOverCellular. The switch starts visible only when
     * offline mode is already stored as enabled.
     */
    private val offlineModeMobileSwitch = ChannelSwitchItem(
        OfflineModeKey.OFFLINE_MODE_SWITCH, null,
        PreferenceOption(
            "offlineModeMobileSwitch",
            context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_MOBILE_SWITCH_TEXT),
            "offlineModeMobileSwitch"
        ),
        context.source.app.preferences.isAirplaneModeOverCellular(), this, null, 0
    ).apply {
        this.visible.set(context.source.app.preferences.isAirplaneModeEnabled())
    }

    /**
     * The progress row starts hidden and carries the translated progress text.
     */
    val progressBar = ItemViewModel(OfflineModeKey.PROGRESS_BAR, this).apply {
        visible.set(false)
        val value = context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_PROGRESS_TEXT)
        if (value !== primaryText.get()) {
            primaryText.set(value)
        }
    }

    /**
     * Receives updates from downloadState; it is registered in init and removed in willDisappear.
     */
    private val downloadObserver: Observer<List<WorkInfo>> = DownloadStateObserver(this, context)

    /**
     * Fires when offlineModeSwitch.enabled changes. When that value becomes false, the cellular
     * switch's enabled is forced to false and selected is set to checked != false, which is just
     * checked; for example, checked true gives selected true. In every case, the cellular switch's
     * visibility then follows the main switch.
     */
    private val switchListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val changedValue = sender as ObservableBoolean
            if (!changedValue.get()) {
                offlineModeMobileSwitch.enabled.set(false)
                offlineModeMobileSwitch.selected = offlineModeMobileSwitch.checked != offlineModeMobileSwitch.enabled.get()
            }

            offlineModeMobileSwitch.visible.set(changedValue.get())
        }
    }

    /**
     * LiveData listing the WorkInfo entries of the unique work named ARTICLE_IMAGES_DOWNLOAD,
     * taken from the WorkManager of the application context.
     */
    private val downloadState: LiveData<List<WorkInfo>> = WorkManager.getInstance(
        context.source.app.appContext
    ).getWorkInfosForUniqueWorkLiveData("ARTICLE_IMAGES_DOWNLOAD")

    /**
     * The button download always uses NetworkType.CONNECTED, so it may run on any connection,
     * unlike the unmetered limit willDisappear can apply.
     */
    private fun onButtonClick(view: View) {
        ArticleImagesDownloader.enqueue(
            context.source.app.appContext,
            true,
            NetworkType.CONNECTED
        )
    }

    /**
     * Adapts TableController's continuation-style refresh to the suspend willDisappear. It returns
     * COROUTINE_SUSPENDED if willDisappear suspends, for instance while switching to the main
     * dispatcher.
     */
    override fun refresh(continuation: Continuation<in Unit>): Any? = suspend { willDisappear() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Saves and detaches in one pass. The listener and observer are removed whether or not
     * anything was saved.
     */
    suspend fun willDisappear() {
        // Preferences are written only when at least one switch has its selected flag set. Each
        // switch's value is read from its enabled field.
        if (offlineModeSwitch.selected || offlineModeMobileSwitch.selected) {
            val enableOfflineMode = offlineModeSwitch.enabled.get()
            // Compares against the stored value so that an unchanged choice causes no write.
            if (enableOfflineMode != context.source.app.preferences.isAirplaneModeEnabled()) {
                context.source.app.preferences.savePreferences(
                    context.source.app.preferences.getPreferencesOrDefault().copy(
                      airplaneModeEnabled =  enableOfflineMode
                    )
                )
            }

            val enableOverCellular = offlineModeMobileSwitch.enabled.get()
            if (enableOverCellular != context.source.app.preferences.isAirplaneModeOverCellular()) {
                // getPreferencesOrDefault is read again after the first save, so this copy keeps
                // the airplaneModeEnabled value just written. Reusing an earlier snapshot would
                // undo that change.
                context.source.app.preferences.savePreferences(
                    context.source.app.preferences.getPreferencesOrDefault().copy(
                        airplaneModeOverCellular =  enableOverCellular
                    )
                )
            }

            // The network constraint follows the cellular choice: true gives
            // NetworkType.CONNECTED, so cellular is allowed, and false gives
            // NetworkType.UNMETERED, typically Wi-Fi only.
            if (enableOfflineMode) {
                ArticleImagesDownloader.enqueue(
                    context.source.app.appContext,
                    false,
                    if (enableOverCellular)
                        NetworkType.CONNECTED
                    else
                        NetworkType.UNMETERED
                )
            }
        }

        offlineModeSwitch.enabled.removeOnPropertyChangedCallback(switchListener)
        // LiveData.removeObserver must run on the main thread, so that step alone switches
        // dispatcher.
        withContext(Dispatchers.Main) {
            downloadState.removeObserver(downloadObserver)
        }
    }

    /**
     * The items are published first, then the switch callback and the download observer are
     * attached. willDisappear removes both of these later.
     */
    init {
        itemsMutable.setValueSafely(
            listOf(
                TableSection(
                    items = listOf(
                        offlineModeSwitch,
                        offlineModeMobileSwitch
                    ),
                    title = context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_TITLE),
                    subtitle = context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_INTRO),
                    table = this
                ),
                TableSection(
                    items = listOf(
                        progressBar,
                        ButtonItem(
                            OfflineModeKey.DO_IT_NOW_BUTTON,
                            this,
                            ::onButtonClick
                        ).apply {
                            // The button's label is stored in secondaryText, while the progress
                            // row uses primaryText.
                            val value = context.strings.translate(UiStringKey.SETTINGS_OFFLINE_MODE_DOWNLOAD_BUTTON_TEXT)
                            if (value !== secondaryText.get()) {
                                secondaryText.set(value)
                            }
                        }
                    ),
                    table = this
                )
            )
        )
        offlineModeSwitch.enabled.addOnPropertyChangedCallback(switchListener)
        // observeForever has no lifecycle owner, so this observer stays attached until
        // willDisappear removes it.
        downloadState.observeForever(downloadObserver)
    }
}
