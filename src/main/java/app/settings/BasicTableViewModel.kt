package app.settings

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.context.ScreenContext
import app.forms.polls.PollQuestionsTable
import app.insert.Insert
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.survey.SurveyTable
import app.survey.ui.PollInsert
import app.survey.ui.SurveyInsert
import app.table.FieldsTableController
import app.table.TableController
import app.ui.AnalyticsViewModel
import app.ui.ObserverDispatch
import app.ui.setValueSafely
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import com.renmetix.androidcore.content.settings.PollTableParcelable
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import com.renmetix.androidcore.engine.table.LogoutTable
import com.renmetix.androidcore.engine.table.AppPreferencesTable
import com.renmetix.androidcore.engine.table.SettingsWizardTable
import json.JsonKt
import json.mapType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds one settings table chosen by the page type in tableParcelable, keeps the top bar state for
 * the given host and data, and relays the table's loading signal to tableSource.
 */
class BasicTableViewModel(val host: ScreenContext, data: Map<String, Any?>?, private val tableParcelable: BasicTableParcelable): AnalyticsViewModel(){


    val tableState = TopBarModel(host, data)

    // Only the offline mode and notification preferences tables recover from creation errors
    private val tableLazy = lazy<TableController?> {
        when(tableParcelable.type){
            // Most branches decode the parcelable's data string as a JSON map, and a null data
            // string gives the table a null map.
            SettingsPage.NOTIFICATIONS -> NotificationCenterSettingsTable(tableParcelable.title, host.rootContext, tableParcelable.data?.let{JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it)}, tableParcelable.initiateFullRefreshIfNeeded, viewModelScope)
            SettingsPage.VIEW_RAW_TEXT -> FieldsTableController(tableParcelable.title, host.rootContext, tableParcelable.data?.let{JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it)})
            SettingsPage.LANGUAGE -> LanguageViewModel(tableParcelable.title, host.rootContext, tableParcelable.data?.let{JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it)})
            // Gives a null table without logging when the parcelable is not a PollTableParcelable
            // or its insert does not restore as a PollInsert; SURVEY below behaves the same way
            // for its own types.
            SettingsPage.POLL -> (tableParcelable as? PollTableParcelable)?.let{x -> ((Insert.fromParcelable(x.parcelableInsert, host.rootContext) as? PollInsert)?.let{y -> PollQuestionsTable(y, host.rootContext, false)})}
            SettingsPage.SURVEY -> (tableParcelable as? SurveyTableParcelable)?.let{x -> ((Insert.fromParcelable(x.parcelableInsert, host.rootContext) as? SurveyInsert)?.let{y -> SurveyTable(y, host.rootContext)})}
            // A throw while building this table is logged and produces a null table rather than
            // failing the view model's construction.
            SettingsPage.APP_PREFERENCES -> try{
                AppPreferencesTable(tableParcelable.data?.let{JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it)}, tableParcelable.title, host.rootContext)
            }
            catch(t: Throwable){
                Log.e("BasicTable", "Error creating basic table type ${tableParcelable.type}", t)
                null
            }
            SettingsPage.WIZARD -> SettingsWizardTable(tableParcelable.data?.let{JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(it)}, tableParcelable.title, host.rootContext)
            SettingsPage.USER_ACCOUNT -> LogoutTable(tableParcelable.title, host.rootContext)
            SettingsPage.PREFERENCES -> try{
                // Data is parsed here without a null check, so a parse failure lands in the catch
                // below; the parsed sections are loaded right after the table is built.
                JsonKt.moshi().adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data).let{sections -> PreferenceOptionsTable(tableParcelable.title, host.rootContext, tableParcelable.initiateFullRefreshIfNeeded, false).apply{loadSections(sections)}}
            }
            catch(t: Throwable){
                Log.e("BasicTable", "Error creating basic table type ${tableParcelable.type}", t)
                null
            }
            else -> {
                Log.e("BasicTable", "Unrecognised basic table type ${tableParcelable.type}")
                null
            }
        }
    }

    /**
     * Gains a source only when a table exists, so with a null table it never emits.
     */
    val tableSource = MediatorLiveData<Boolean>()

    /**
     * The first call builds the table; later calls return the cached result, including a cached
     * null, so a failed creation is not retried.
     */
    fun getTable(): TableController? { return tableLazy.value }

    init{

        // Forces table creation during construction and forwards the table's loading updates
        // through ObserverDispatch bound to this view model.
        getTable()?.let{tableSource.addSource(it.loading, ObserverDispatch(this))}
    }

    fun submit(){
        // The login screen is hidden when the host hides its tab bar and shown otherwise, before
        // the new bar state is published.
        if (host.hidesTabBar) host.applicationModel.hideLoginScreen() else host.applicationModel.showLoginScreen()

        // Copies a top bar built from tableState and uses the table's localized title, or a null
        // title when there is no table.
        val state = NavigationBarConfig.copy(TopBarModel.create(tableState, null, false, null, null, false, 30, null), getTable()?.localizedTitle(), null, null, false, null, null, false, null, null, null, false, 2047 - 1)
        setValueSafely(mutableState, state)
    }

    fun dismissed(){
        // Refresh runs in GlobalScope, so it is not cancelled with viewModelScope; nothing happens
        // when there is no table.
        getTable()?.let{ GlobalScope.launch{ suspendCoroutineUninterceptedOrReturn { c -> it.refresh(c) } } }
    }
}
