package forms

import content.wizardDone
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.databinding.CategoryBindingBase
import com.renmetix.androidcore.content.settings.EditUserProfileFragment
import content.endApp
import content.screen
import content.select
import content.startShell
import app.navbar.BarButton
import app.profile.ProfileField
import app.settings.EditProfileViewModel
import app.settings.SettingsViewModel
import app.settings.ViewModelFactory
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import android.app.DatePickerDialog
import app.ui.table.DetailViewModel
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 63 and 64: the user's own profile, and editing it. Both view models come from the settings ViewModelFactory. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest : AppGraph() {

    private fun factory(mode: Int, params: String?) =
        ViewModelFactory("My profile", true, NavDestinationVariables(root.toParcelable(), params), root, mode)

    @Test
    fun profileShowsTheUserAndOpensTheEditor() {
        signedInUser()
        val profile = factory(1, """{"editable":{"title":"Edit"}}""").create(EditProfileViewModel::class.java) as EditProfileViewModel
        profile.jobTitle.observeForever {}
        assertEquals("Tester", profile.jobTitle.value)
        profile.onEdit()
        val bar = profile.state.value!!
        assertEquals("Test User", bar.configuredTitle ?: bar.defaultTitle)

        val screens = Screens()
        (bar.buttons.last() as BarButton.IconButton).onClick(viewInContentGraph(screens))
        val (destination, args) = screens.opened.single()
        assertEquals(R.id.editUserProfileFragment, destination)
        assertEquals("My profile", args!!.getString("title"))
        assertEquals("""{"title":"Edit"}""", args.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.params!!.replace(" ", "").replace("\n", ""))
    }

    /** The edit screen opened in the content shell has its save button from the first open, not only after a pause. */
    @Test
    fun editScreenOpenedInTheShellShowsItsSaveButton() {
        // The onboarding wizard is done, so the shell stays on its content.
        server.wizardDone()
        signedInUser()
        try {
            val tab = startShell(server).select(0)
            tab.navController.navigate(R.id.to_editUserProfileFragment, bundleOf("navDestinationVariables" to NavDestinationVariables(root.toParcelable(), null)))
            val edit = { (tab.screen as? EditUserProfileFragment)?.view?.let { DataBindingUtil.getBinding<CategoryBindingBase>(it) }?.viewModel }
            await("the edit screen") { edit() != null && tab.screen.isResumed }
            await("the save button") { edit()!!.state.value?.buttons.orEmpty().any { (it as? BarButton.IconButton)?.text == "save" } }
        } finally {
            endApp()
        }
    }

    @Test
    fun editedFieldIsSavedAndSent() {
        signedInUser()
        // Opened from the settings menu without params.
        val edit = factory(0, null).create(SettingsViewModel::class.java) as SettingsViewModel
        edit.options.getItemsData().observeForever {}
        val jobTitle = edit.options.getItems()!!.single { it.key == ProfileField.JOB_TITLE }
        // The editor shows the values of the user's profile.
        assertEquals("Tester", jobTitle.primaryText.get())
        jobTitle.primaryText.set("Lead tester")

        edit.onSave()
        (edit.state.value!!.buttons.last() as BarButton.IconButton).onClick(viewInContentGraph(Screens()))
        await("save") { inbox().any { it["msgtype"] == "userPreferences" } }
        assertEquals(mapOf("#set" to mapOf("jobTitle" to "Lead tester")), inbox().single { it["msgtype"] == "userPreferences" }["data"])
        // The stored profile is updated once the server has answered, after it received the message.
        await("stored") { engine.userProfileRepository.currentUser!!.getPreference(ProfileField.JOB_TITLE) == "Lead tester" }
        // The platform keeps the change: the next refresh brings the user with it.
        assertEquals("Lead tester", signedInUser().getPreference(ProfileField.JOB_TITLE))
    }

    /** West of UTC the birthday (stored as a UTC date) shows, and opens the picker on, its own day. */
    @Test
    fun birthdayKeepsItsDayWestOfUtc() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            signedInUser()
            val edit = factory(0, null).create(SettingsViewModel::class.java) as SettingsViewModel
            edit.options.getItemsData().observeForever {}
            val birthday = edit.options.getItems()!!.single { it.key == ProfileField.DATE_OF_BIRTH } as DetailViewModel
            assertEquals("March 14, 1990", birthday.primaryText.get())
            birthday.onClick(View(engine.appContext))
            showQueuedDialog()
            assertEquals(14, (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.dayOfMonth)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
