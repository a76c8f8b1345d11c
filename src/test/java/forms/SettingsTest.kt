/*
 * Robolectric tests that drive the settings view models for a signed-in user and check what their
 * tables list and what tapping a row does. Each test first sets up the user: tester() adds the
 * tester group and a completed onboarding wizard, while signedInUser() alone gives a plain user.
 * It then builds a view model on root, reads its items by key or label, and binds rows to act as
 * taps. Results are seen through the Screens recorder of opened destinations, the navigation state
 * live data, the sent inbox messages, the database and WorkManager, and await waits for the ones
 * that arrive later.
 */
package forms

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.Navigation
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ActionButtonBinding2
import app.databinding.ArticleTextBinding
import app.databinding.LanguageOptionBinding
import app.databinding.TextItemBinding
import app.debug.AppDebugViewModel
import app.debug.ShareIntentLauncher
import app.navbar.BarButton
import app.navbar.TopBarModel
import app.settings.BasicTableViewModel
import app.settings.LanguageViewModel
import androidx.work.WorkManager
import app.ui.table.ChannelSwitchItem
import com.renmetix.androidcore.engine.table.AppPreferencesTable
import app.settings.SettingsTable
import app.settings.SettingsViewModel2
import app.ui.table.ButtonItem
import app.ui.table.KeyValueItem
import app.ui.table.LanguageCheckBoxItem
import app.ui.table.TextItem
import com.ortec.ess7.R
import com.renmetix.androidcore.content.appdebug.AppDebugSetting
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 62, 65, 66: the settings menu, the language page, and the app debug table. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppGraph() {

    /** The signed-in user in the platform's tester group (the debug row is for testers), through the onboarding wizard. */
    @Suppress("UNCHECKED_CAST")
    private fun tester() = signedInUser {
        (this["groups"] as MutableList<Any?>).add("tester")
        (this["preferences"] as MutableMap<String, Any?>)["completedWizards"] = mutableListOf("onboarding")
    }

    /** The seed's settings menu (settings.main), in its order. */
    private val seedMenu = listOf(SettingsPage.USER_PROFILE, SettingsPage.EDIT_USER_PROFILE, SettingsPage.PREFERENCES,
        SettingsPage.NOTIFICATIONS, SettingsPage.LANGUAGE, SettingsPage.APP_PREFERENCES, SettingsPage.WIZARD, SettingsPage.BOOKMARKS,
        SettingsPage.SEARCH, SettingsPage.PEOPLE_FINDER, SettingsPage.CONNECTIONS, SettingsPage.USER_ACCOUNT, SettingsPage.DEBUG)

    /** Jobs 12, 14, 27-29, 41, 62-66: each row of the seed's menu opens its page. */
    @Test
    fun menuListsTheConfiguredModulesAndOpensTheirPages() {
        // The user is set up before the menu is built, and the expected list below depends on it:
        // with the tester group the menu gains one more DEBUG row.
        tester()
        val menu = SettingsViewModel2(root, null).preferences
        // Testers get one more debug row after the configured ones.
        assertEquals(seedMenu + SettingsPage.DEBUG, menu.getItems().map { it.key })

        // Rows with a screen of their own. PEOPLE_FINDER and CONNECTIONS both lead to the same
        // fragment. Any row missing from this map is expected to open basicTableFragment.
        val pages = mapOf(SettingsPage.USER_PROFILE to R.id.userProfileFragment, SettingsPage.EDIT_USER_PROFILE to R.id.editUserProfileFragment,
            SettingsPage.BOOKMARKS to R.id.bookmarksFragment, SettingsPage.SEARCH to R.id.searchFragment,
            SettingsPage.PEOPLE_FINDER to R.id.obvaVexFragment, SettingsPage.CONNECTIONS to R.id.obvaVexFragment, SettingsPage.DEBUG to R.id.appDebugFragment)
        // Screens records each navigation, and the view comes from viewInContentGraph so that
        // bindItem has a nav controller to navigate with.
        val screens = Screens()
        val view = viewInContentGraph(screens)
        for (row in menu.getItems()) {
            // The record is cleared for each row so that single() below sees only this row's
            // navigation; otherwise earlier rows' destinations would still be in the list.
            screens.opened.clear()
            // Binding the row acts as the tap. The destination is awaited because the navigation
            // is not checked as immediate.
            menu.bindItem(row, view, false)
            await("${row.key} page") { screens.opened.isNotEmpty() }
            // single() also fails the test if one tap opened more than one destination.
            val (destination, args) = screens.opened.single()
            // The other rows open their table page of the row's type.
            assertEquals("${row.key}", pages[row.key] ?: R.id.basicTableFragment, destination)
            // A generic table row must carry arguments whose parcelable type is the row's own key.
            // For example, the NOTIFICATIONS row opens basicTableFragment with a
            // BasicTableParcelable of type NOTIFICATIONS.
            if (row.key !in pages) assertEquals(row.key, args!!.getParcelable<BasicTableParcelable>("BASIC_TABLE_PARCELABLE")!!.type)
            // Popping back returns to the starting screen, so every row is tapped from the same
            // place.
            Navigation.findNavController(view).popBackStack()
        }
        // After all rows were tapped, the menu reports them as handled.
        assertTrue(menu.handled)
    }

    @Test
    fun menuLeavesOutRowsForOthersAndUnknownOnes() {
        // A plain user without the tester group gets exactly seedMenu, which already ends with the
        // DEBUG row that the seed configures, and no extra one.
        signedInUser()
        assertEquals(seedMenu, SettingsViewModel2(root, null).preferences.getItems().map { it.key })
        // A row for guests only and a row of an unknown type: this test's own menu, the seed has neither.
        val menu = SettingsTable.create(parse("""{"title":"Settings","sections":[{"modules":[
            {"type":"language"},{"type":"notifications","title":"Alerts"},{"type":"obvavex","condition":{"user":{"loggedIn":false}}},{"type":"nonsense"}]}]}"""), root)
        // Of the four modules, two are kept. obvavex is dropped because its condition asks for a
        // logged-out user, and nonsense is dropped as an unknown type.
        assertEquals(listOf(SettingsPage.LANGUAGE, SettingsPage.NOTIFICATIONS), menu.getItems().map { it.key })
        // A module's own title shows as the row's secondary text, so the notifications row reads
        // "Alerts".
        assertEquals("Alerts", menu.getItems()[1].secondaryText.get())
    }

    @Test
    fun aSectionWithoutModulesHasNoRows() {
        signedInUser()
        // The titled section without modules adds no rows and does not stop the next section's
        // language row.
        val menu = SettingsTable.create(parse("""{"title":"Settings","sections":[{"title":"About"},{"modules":[{"type":"language"}]}]}"""), root)
        assertEquals(listOf(SettingsPage.LANGUAGE), menu.getItems().map { it.key })
    }

    @Test @Suppress("UNCHECKED_CAST")
    fun aMatchingYesNoEntryStillLeavesTheRowsOtherConditionsToCheck() {
        // The plain user gets a yes/no preference, newsletter = true, which the conditions below
        // test.
        signedInUser { (this["preferences"] as MutableMap<String, Any?>)["newsletter"] = true }
        // The user's yes/no preference matches, but the job title is none of those asked for.
        val menu = SettingsTable.create(parse("""{"title":"Settings","sections":[{"modules":[{"type":"language"},
            {"type":"notifications","condition":{"user":{"has":{"newsletter":true},"any":{"jobTitle":["Manager"]}}}},
            {"type":"obvavex","condition":{"user":{"hasNot":{"newsletter":false},"any":{"jobTitle":["Manager"]}}}}]}]}"""), root)
        // The yes/no part matches in both conditions: has newsletter true, and hasNot newsletter
        // false. The any-jobTitle part fails in both, so only the unconditioned language row
        // remains.
        assertEquals(listOf(SettingsPage.LANGUAGE), menu.getItems().map { it.key })
    }

    @Test
    fun choosingALanguageSendsThePreference() {
        tester()
        val page = LanguageViewModel("Language", root, null)
        val rows = page.getItems().map { it as LanguageCheckBoxItem }
        // Two options, with English checked as the current language and Dutch not.
        assertEquals(listOf("en" to true, "nl" to false), rows.map { it.option.tag to it.checked })
        // Each row's check mark shows the current language; the other option is enabled and not faded.
        val marks = rows.map { row -> (DataBindingUtil.inflate<LanguageOptionBinding>(LayoutInflater.from(engine.appContext), row.layoutRes, FrameLayout(engine.appContext), false)
            .also { it.setVariable(1, row); it.executePendingBindings() }.firstView as CheckedTextView) }
        // The pair compares check marks with enabled-and-fully-opaque flags: only the first view
        // is checked, and both are enabled at alpha 1.
        assertEquals(listOf(true, false) to listOf(true, true), marks.map { it.isChecked } to marks.map { it.isEnabled && it.alpha == 1f })

        // Tapping the current language does nothing; another one asks first.
        val before = engine.navigationState.stateLiveData.value
        // The current language is tapped first. The state object must stay the very same instance,
        // so no dialog or navigation state was posted.
        page.bindItem(rows[0], View(engine.appContext), false)
        assertSame(before, engine.navigationState.stateLiveData.value)
        // Tapping the other language queues a confirmation dialog, and its positive button is
        // clicked to accept.
        page.bindItem(rows[1], View(engine.appContext), false)
        showQueuedDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected preference message sets language to nl.
        val chosen = mapOf("#set" to mapOf("language" to "nl"))
        // The wait ends only when loading is off and that exact userPreferences message is in the
        // inbox.
        await("language change") { page.loading.value == false && inbox().any { it["msgtype"] == "userPreferences" && it["data"] == chosen } }
        // After the change, the formerly checked English row is left disabled.
        assertFalse(rows[0].enabled.get())
    }

    @Test
    fun debugTableShowsTheUserAndResetsTheWizard() {
        tester()
        val debug = AppDebugViewModel(root, TopBarModel(root, null))
        // The top bar state is read after refreshState, and its last button is expected to be the
        // share icon.
        debug.refreshState()
        assertEquals("share", (debug.state.value!!.buttons.last() as BarButton.IconButton).text)
        val table = debug.getDebugModel()
        // Key-value rows keep the label in secondaryText and the value in primaryText, so the
        // "User id" row shows u1.
        val userId = table.getItems().filterIsInstance<KeyValueItem>().single { it.secondaryText.get() == "User id" }
        assertEquals("u1", userId.primaryText.get())

        val reset = table.getItems().filterIsInstance<ButtonItem>().single { it.key == AppDebugSetting.RESET_WIZARD }
        // Its row shows the button's label.
        val row = DataBindingUtil.inflate<ActionButtonBinding2>(LayoutInflater.from(engine.appContext), reset.layoutRes, FrameLayout(engine.appContext), false)
        row.setVariable(1, reset)
        row.executePendingBindings()
        // The button shows the row's label. The non-blank check matters because two empty texts
        // would also be equal.
        assertEquals(reset.secondaryText.get(), row.button.text.toString())
        assertTrue(row.button.text.isNotBlank())
        // Tapping the reset row disables it right away.
        table.bindItem(reset, View(engine.appContext), false)
        assertFalse(reset.enabled.get())
        // The reset is found as an analytics event mentioning completedWizards. The database is
        // read on Dispatchers.IO inside runBlocking, on each poll.
        await("wizard reset") { runBlocking(Dispatchers.IO) { engine.database.analyticsEventDao().getAll() }.any { it.jsonValue.contains("completedWizards") } }
        // The tester began with onboarding completed and afterwards has no completed wizard.
        assertFalse(engine.userProfileRepository.currentUser!!.hasCompletedAnyWizards())
    }

    /** Job 66: the Device row shows its label over the model; the shared text gives each label before its value. */
    @Test
    fun debugDeviceRowAndSharedTextGiveLabelThenValue() {
        tester()
        val debug = AppDebugViewModel(root, TopBarModel(root, null))
        debug.refreshState()
        val device = debug.getDebugModel().getItems().filterIsInstance<TextItem>().single()
        val row = DataBindingUtil.inflate<TextItemBinding>(LayoutInflater.from(engine.appContext), device.getLayoutRes(), FrameLayout(engine.appContext), false)
        row.setVariable(1, device)
        row.executePendingBindings()
        assertEquals(listOf("Device", "${Build.MANUFACTURER} ${Build.MODEL} - Android ${Build.VERSION.RELEASE}"), listOf(row.titleView.text.toString(), row.subtitleView.text.toString()))
        // The key-value rows read the same way: App Version over its value.
        val version = debug.getDebugModel().getItems().filterIsInstance<KeyValueItem>().single { it.secondaryText.get() == "App Version" }
        val kv = DataBindingUtil.inflate<ArticleTextBinding>(LayoutInflater.from(engine.appContext), version.getLayoutRes(), FrameLayout(engine.appContext), false)
        kv.setVariable(1, version)
        kv.executePendingBindings()
        kv.root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        kv.root.layout(0, 0, 400, kv.root.measuredHeight)
        assertEquals(listOf("App Version", "1.0.4 (2012101316)"), listOf(kv.mboundView2.text.toString(), kv.mboundView3.text.toString()))
        assertTrue("label ${kv.mboundView2.top} over value ${kv.mboundView3.top}", kv.mboundView2.height > 0 && kv.mboundView2.bottom <= kv.mboundView3.top)
        (debug.state.value!!.buttons.last() as BarButton.IconButton).onClick(View(engine.appContext))
        val text = (engine.navigationState.stateLiveData.value as ShareIntentLauncher).intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("\n App Version: 1.0.4 (2012101316)\n"))
    }

    @Test
    fun offlineModeIsSavedWhenItsPageCloses() {
        val screen = BasicTableViewModel(root, null, BasicTableParcelable(SettingsPage.APP_PREFERENCES, "Offline", null, false))
        val table = screen.getTable() as AppPreferencesTable
        val (wifi, mobile) = table.getItems().filterIsInstance<ChannelSwitchItem>()
        // The mobile data switch shows only while offline mode is on.
        assertFalse(mobile.visible.get())
        wifi.onViewClick(View(engine.appContext))
        assertTrue(mobile.visible.get())
        assertFalse(engine.preferences.isAirplaneModeEnabled())

        screen.dismissed()
        // The setting is stored and the article images download is queued.
        await("offline mode saved") { WorkManager.getInstance(engine.appContext).getWorkInfosByTag("ARTICLE_IMAGES_DOWNLOAD").get().isNotEmpty() }
        assertTrue(engine.preferences.isAirplaneModeEnabled())
        assertFalse(engine.preferences.isAirplaneModeOverCellular())
    }
}
