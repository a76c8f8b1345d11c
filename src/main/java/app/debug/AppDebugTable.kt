/*
 * Builds a diagnostics table of app, device and user details with action rows, and handles taps on
 * those rows. The init block assembles four sections once (general, device, authentication, debug)
 * and publishes them through itemsMutable. bindItem dispatches on the row type and its key. Button
 * rows open confirmation dialogs, start background resets or clear stores, and some disable
 * themselves. Menu rows put pretty-printed JSON into a Bundle and navigate to the basic table
 * destination. The constructor's scope is used only for the unsynced events read; the other
 * background work goes to GlobalScope.
 */
package app.debug

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.room.withTransaction
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.util.toNavParams
import app.navigation.safeNavigate
import app.table.TableController
import app.table.TableRow
import app.table.TableSection
import app.ui.setValueSafely
import app.ui.table.ButtonItem
import app.ui.table.KeyValueItem
import app.ui.table.MenuItem2
import app.ui.table.TextItem
import app.ui.findNavController
import app.ui.toPrettyJson
import alerts.AlertParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.appdebug.AppDebugSetting
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import com.ortec.ess7.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AppDebugTable constructor(
    tableId: String,
    _context: ScreenContext,
    val scope: CoroutineScope
) : TableController(tableId, _context.rootContext) {


    /**
     * Held as a field so the RESET_WIZARD branch can disable this same row instance once the reset
     * is started; its label is translated once, at construction.
     */
    private val resetWizardItem = ButtonItem(AppDebugSetting.RESET_WIZARD, this, null).apply {
        secondaryText.set(context.strings.translate(UiStringKey.SETTINGS_WIZARD_RESET_BUTTON))
    }

    /**
     * Kept as a field for the same reason: the RESET_DISMISSED_FORMS branch disables this exact
     * instance after launching the reset.
     */
    private val resetDismissedFormsItem = ButtonItem(AppDebugSetting.RESET_DISMISSED_FORMS, this, null).apply {
        secondaryText.set(
            context.strings.translate(UiStringKey.SETTINGS_RESET_DISMISSED_FORMS)
        )
    }

    /**
     * Pressing this row only opens a confirmation dialog whose listener gets code 0; bindItem
     * never disables it, unlike the wizard and forms rows.
     */
    val resetCacheItem = ButtonItem(AppDebugSetting.IMAGE_RESET, this, null).apply {
        secondaryText.set(context.strings.translate(UiStringKey.DEBUG_RESET_CACHE_BUTTON))
    }

    /**
     * Lazy, so the ButtonItem is built on the first .value access, which may be the disable call
     * in bindItem itself; its label is a fixed English string, not a translated key.
     */
    private val wipePropertiesItem = lazy {
        ButtonItem(AppDebugSetting.WIPE_PROPERTIES, this, null).apply {
            secondaryText.set("Wipe properties")
        }
    }

    /**
     * Lazy in the same way as wipePropertiesItem; bindItem reaches it only through .value.
     */
    private val wipeDatabaseItem = lazy {
        ButtonItem(AppDebugSetting.WIPE_DATABASE, this, null).apply {
            secondaryText.set("Wipe database")
        }
    }

    /**
     * Lazy like the other wipe rows, with an untranslated fixed label.
     */
    private val clearWebViewItem = lazy {
        ButtonItem(AppDebugSetting.CLEAR_WEBVIEW, this, null).apply {
            secondaryText.set("Clear WebView cache")
        }
    }

    /**
     * All values below are read once when the table is constructed, so locale, screen size, user
     * name and start count do not update while this instance lives.
     */
    init {
        val sections = mutableListOf<TableSection>()

        // General
        sections += TableSection(
            items = listOf(
                KeyValueItem(null, "App Version", "1.0.4 (2012101316)", this, null, null, 0x31),
                KeyValueItem(null, "Core Version", "3.1.7", this, null, null, 0x31),
                KeyValueItem(null, "App id", "com.example.reader", this, null, null, 0x31),
                KeyValueItem(null, "Build date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                        // The fixed epoch-millisecond value is formatted in UTC, so the shown
                        // build date is the same on every device, whatever its time zone.
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date("1638287290355".toLong())), this, null, null, 0x31),
                KeyValueItem(null, "Magazine", context.rootContext.source.app.preferences.getConfiguration().magazineId, this, null, null, 0x31),
                KeyValueItem(null, "Deploy type", "release", this, null, null, 0x31),

                KeyValueItem(null, "Configuration", context.source.app.preferences.getPreferencesOrDefault().language, this, null, null, 0x31),
            ),
            table = this
        )

        // Device
        sections += TableSection(
            items = listOf(
                KeyValueItem(null, "Device id", Settings.Secure.getString(context.source.app.appContext.contentResolver, Settings.Secure.ANDROID_ID)
                        ?: "-", this, null, null, 0x31),
                KeyValueItem(null, "App starts", context.source.app.preferences.readPreferences()?.numberOfAppStarts.toString(), this, null, null, 0x31),
                TextItem(null, "Device", "${Build.MANUFACTURER} ${Build.MODEL} - Android ${Build.VERSION.RELEASE}", this, null, 0x11),
                KeyValueItem(null, "Screen", with(Resources.getSystem().displayMetrics) {
                        "${widthPixels.toString()}x$heightPixels - ${densityDpi}dpi"
                    }, this, null, null, 0x31),
                KeyValueItem(null, "Locale", Locale.getDefault().displayName, this, null, null, 0x31),
            ),
            table = this
        )

        // Authentication
        sections += TableSection(
            items = listOf(
                KeyValueItem(null, "User id", context.currentState?.uid, this, null, null, 0x31),
                KeyValueItem(null, "User name", context.currentState?.fullName, this, null, null, 0x31),
            ),
            table = this
        )

        // Debug
        sections += TableSection(
            items = listOf(
                resetCacheItem,
                ButtonItem(AppDebugSetting.REBUILD_INDEX, this, null).apply {
                    // Labels are resolved through context.strings at construction, so a language
                    // change needs a new table instance to show.
                    secondaryText.set(context.strings.translate(UiStringKey.DEBUG_REBUILD_INDEX_BUTTON))
                },
                resetWizardItem,
                resetDismissedFormsItem,
                ButtonItem(AppDebugSetting.REFRESH, this, null).apply {
                    secondaryText.set(context.strings.translate(UiStringKey.SETTINGS_WIZARD_REFRESH_BUTTON))
                }
            ),
            table = this
        )

        // Publishes the sections in one step; toList() hands over a read-only copy, so the local
        // builder list cannot change what observers received.
        itemsMutable.setValueSafely(sections.toList())
    }

    /**
     * Only ButtonItem and MenuItem2 rows react here; any other row type matches no branch and the
     * call has no effect.
     */
    override fun bindItem(item: TableRow, onView: View, navigate: Boolean) {

        // The one BasicTableParcelable type shared by all three menu branches.
        val viewAction = SettingsPage.VIEW_RAW_TEXT

        when (item) {


            is ButtonItem -> {

                when (item.key) {

                    AppDebugSetting.REBUILD_INDEX -> {

                        // Shows a confirmation only; the rebuild itself is left to
                        // DialogClickListener, which gets this table and code 1, where the cache
                        // reset passes code 0.
                        context.alertDialogController
                            .showMessageDialog(
                                AlertParams(
                                    title = context.strings.translate(UiStringKey.DEBUG_REBUILD_INDEX_DIALOG_TITLE),
                                    message = context.strings.translate(UiStringKey.DEBUG_REBUILD_INDEX_DIALOG_MESSAGE),
                                    confirm = context.strings.translate(UiStringKey.DEBUG_REBUILD_INDEX_DIALOG_BUTTON),
                                    cancel = context.strings.translate(UiStringKey.CANCEL)
                                ),
                                DialogClickListener(this, 1)
                            )

                    }

                    AppDebugSetting.IMAGE_RESET -> {

                        // The confirm button reuses the rebuild-index button label, while title
                        // and message come from the reset-cache keys.
                        context.alertDialogController
                            .showMessageDialog(
                                AlertParams(
                                    title = context.strings.translate(UiStringKey.DEBUG_RESET_CACHE_DIALOG_TITLE),
                                    message = context.strings.translate(UiStringKey.DEBUG_RESET_CACHE_DIALOG_MESSAGE),
                                    confirm = context.strings.translate(UiStringKey.DEBUG_REBUILD_INDEX_DIALOG_BUTTON),
                                    cancel = context.strings.translate(UiStringKey.CANCEL)
                                ),
                                DialogClickListener(this, 0)
                            )

                    }

                    AppDebugSetting.REFRESH -> {

                        // GlobalScope lets the refresh keep running after navigateUp below leaves
                        // this screen; runCatching swallows any exception, so a failed refresh
                        // shows nothing here.
                        GlobalScope.launch {

                            runCatching {
                                context.applicationModel.initiateFullRefresh()
                            }

                        }

                        // Runs straight away, without waiting for the launched refresh to finish.
                        onView.findNavController().navigateUp()

                    }

                    AppDebugSetting.RESET_WIZARD -> {

                        // Disabled before the launch so a second tap cannot start another reset;
                        // nothing in this class enables it again.
                        resetWizardItem.enabled.set(false)

                        GlobalScope.launch(Dispatchers.IO) {

                            runCatching {
                                // With no current state the safe call skips the reset; exceptions
                                // are caught by runCatching and dropped.
                                context.currentState?.resetCompletedWizards(context.analytics)
                            }

                        }

                    }


                    AppDebugSetting.RESET_DISMISSED_FORMS -> {

                        // Runs on GlobalScope's default dispatcher with no runCatching, and the
                        // row is disabled only after launch returns, which can happen before the
                        // reset has finished.
                        GlobalScope.launch {
                            context.currentState?.resetDismissedForms(context)
                        }
                        resetDismissedFormsItem.enabled.set(false)

                    }

                    AppDebugSetting.WIPE_PROPERTIES -> {

                        // Reading .value creates the lazy row if it does not exist yet, then
                        // disables it.
                        wipePropertiesItem.value.enabled.set(false)

                        // Properties are wiped in this order: the read articles, then the
                        // session token, then preferences, all on the calling thread.
                        context.source.app.readArticles.setReadArticles(emptySet())
                        context.source.app.sessionStore.userToken = null
                        context.source.app.preferences.resetPreferences()

                    }

                    AppDebugSetting.WIPE_DATABASE -> {

                        // The row is disabled at once, before the background clear begins.
                        wipeDatabaseItem.value.enabled.set(false)

                        // Dispatchers.IO keeps the database work off the calling thread; nothing
                        // waits for the result.
                        GlobalScope.launch(Dispatchers.IO) {

                            context.database.withTransaction { context.database.clearAllTables() }

                        }

                    }

                    AppDebugSetting.CLEAR_WEBVIEW -> {

                        // Disabled before any clearing, so the row cannot be pressed twice.
                        clearWebViewItem.value.enabled.set(false)

                        // A fresh WebView is created only to call clearCache(true), whose argument
                        // also removes files on disk.
                        val webView = WebView(context.source.app.appContext)
                        webView.clearCache(true)
                        webView.clearHistory()

                        GlobalScope.launch(Dispatchers.IO) {

                            // The null callback means no completion signal; flush then writes the
                            // cookie store's current state to storage.
                            CookieManager.getInstance().removeAllCookies(null)
                            CookieManager.getInstance().flush()

                        }

                    }

                    else -> {

                    }

                }

            }


            is MenuItem2 -> {

                // Each branch yields the Bundle for the shared navigate call at the end; unknown
                // keys return without navigating.
                val bundle = when (item.key) {

                    AppDebugSetting.REMOTE_CONFIG -> {

                        Bundle().apply {
                            putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
                            // The remote config is turned into nav params, pretty-printed as one
                            // JSON string and stored as the single entry of the fields list.
                            putParcelable(
                                "BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                                    type = viewAction,
                                    title = item.secondaryText.get(),
                                    data = mapOf(
                                        "fields" to listOf(context.appConfig.data.toNavParams().toPrettyJson())
                                    ).toNavParams()
                                )
                            )
                        }

                    }

                    AppDebugSetting.PROFILE -> {

                        // With no current state, user and fields are both null and no profile JSON
                        // is built.
                        val user = context.currentState?.toJson()
                        // When present, the user JSON becomes a one-element fields list, matching
                        // the shape the remote config branch builds.
                        val fields = user?.let { mapOf("fields" to listOf(it.toPrettyJson())) }

                        Bundle().apply {
                            putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
                            putParcelable(
                                "BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                                    type = viewAction,
                                    title = item.secondaryText.get(),
                                    data = fields?.toNavParams().toString()
                                )
                            )
                        }

                    }

                    AppDebugSetting.UNSYNCED_EVENTS -> {
                        // Launching with the scope's context keeps its Job, so the database read
                        // (on Dispatchers.IO) ends when this scope is cancelled, unlike the
                        // GlobalScope launches above; navigation stays on the main thread.
                        scope.launch(scope.coroutineContext + Dispatchers.Main) {

                            // Loads every stored analytics event on Dispatchers.IO, then resumes
                            // on Main for the navigation.
                            val savedEvents = withContext(Dispatchers.IO) { context.database.analyticsEventDao().getAll() }

                            // Each event's jsonValue becomes one pretty-printed string, so the
                            // destination gets one field per event.
                            val jsonArray = savedEvents.map { it.jsonValue.toPrettyJson() }

                            // With no stored events the tap does nothing: no navigation and no
                            // message.
                            if (jsonArray.isEmpty()) return@launch

                            onView.findNavController().safeNavigate(
                                R.id.to_basicTableFragment,
                                Bundle().apply {
                                    putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
                                    putParcelable(
                                        "BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                                            type = viewAction,
                                            title = item.secondaryText.get(),
                                            data = mapOf("fields" to jsonArray).toNavParams(),
                                        )
                                    )
                                }
                            )
                        }
                        // Leaves bindItem right after launching and skips the shared navigate
                        // below, because this branch navigates on its own once the read completes.
                        return@bindItem
                    }
                    else -> return@bindItem

                }

                // Reached only for REMOTE_CONFIG and PROFILE, whose bundles are built
                // synchronously above.
                onView.findNavController().safeNavigate(R.id.to_basicTableFragment, bundle)


            }
        }

    }

}
