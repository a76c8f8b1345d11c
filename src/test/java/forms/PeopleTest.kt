package forms

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import agenda.ViewModelFactory
import app.article.BasicChannel
import app.article.ContactProfile
import app.article.FeedSection
import app.birthdays.BirthdaysViewModel
import app.channel.CollectionProfiles
import app.context.BirthdaysContext
import app.context.ChannelContext
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.obvavex.ObvaVexViewModel
import app.obvavex.profile.ProfileDetailViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import items.ArticleItem
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ActionBarBinding
import app.ui.table.ProfileDetailActionsItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.descendants
import com.renmetix.androidcore.content.obvavex.ObvaVexFragment
import com.renmetix.androidcore.CoreActivity
import org.robolectric.shadows.ShadowLog
import content.content
import content.endApp
import content.findText
import content.openFromHomeBar
import content.screen
import content.shows
import content.startShell
import content.tapRow
import content.wizardDone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 40-43: the connections, the people finder of a channel, a profile's detail, and the birthdays list; view models from the agenda ViewModelFactory. */
@RunWith(RobolectricTestRunner::class)
class PeopleTest : AppGraph() {

    private fun collection(section: FeedSection) =
        runBlocking(Dispatchers.IO) { engine.database.profileCollectionDao().getOrCreateCollection(section) }

    private fun peopleChannel() = ChannelContext(BasicChannel(id = 20, type = null, title = "People", root = false, sort = 0, checksum = null,
        info = """{"contentType":"obvavex","obvaVexConfig":{"groups":["editors"]}}""", eventStart = null, eventEnd = null), root)

    private fun <T> viewModel(kind: Int, context: app.context.ScreenContext, params: String? = null): T {
        @Suppress("UNCHECKED_CAST")
        return ViewModelFactory(NavDestinationVariables(context.toParcelable(), params), root, kind).create(androidx.lifecycle.ViewModel::class.java) as T
    }

    private fun uids(cells: LiveData<PagedList<app.ui.action.CellItem>>): List<String>? =
        cells.value?.takeIf { list -> list.indices.all { list[it] != null } }?.map { (it as ArticleItem).profile.uid }

    @Test
    fun peopleFinderShowsItsGroupAndSearchesIt() {
        val finder = viewModel<ObvaVexViewModel>(17, ProfileCollectionContext(collection(FeedSection.CHANNEL_BASED), peopleChannel()))
        val cells = finder.getCellsLiveData()
        cells.observeForever {}
        // The channel's people finder asks for its groups only.
        await("profiles") { uids(cells) == listOf("u2") }

        finder.queryInput.value = "Test"
        await("no match") { uids(cells) == emptyList<String>() }
        finder.queryInput.value = "Second"
        await("match") { uids(cells) == listOf("u2") }
    }

    /** The finder marks where a new initial starts; after a profile is added the list is marked anew from its top. */
    @Test
    fun peopleFinderMarksSectionsAgainAfterAProfileIsAdded() {
        val list = collection(FeedSection.MAIN)
        fun add(uid: String, first: String, last: String) = runBlocking(Dispatchers.IO) {
            engine.database.profileDao().insertContacts(listOf(ContactProfile(uid, "$first $last", first, null, last,
                null, null, null, null, null, null, null, null, null, null, null)))
            engine.database.collectionProfilesDao().insert(CollectionProfiles(list.id, uid))
        }
        add("a", "Ann", "Adams")
        add("b", "Bob", "Baker")
        val cells = viewModel<ObvaVexViewModel>(17, ProfileCollectionContext(list, peopleChannel())).getCellsLiveData()
        cells.observeForever {}
        await("profiles") { uids(cells) == listOf("a", "b") }
        add("c", "Cor", "Cole")
        await("the added profile") { uids(cells) == listOf("a", "b", "c") }
        assertEquals(listOf(false, true, true), cells.value!!.map { (it as ArticleItem).isSectionStart })
    }

    /**
     * Job 40: the settings row "Connections" opens the people screen over the user's connections (profiles/connections:
     * the seed's u2); a person found by its search (u3) and tapped becomes a connection, which the next refresh sends.
     */
    @Test
    fun connectionsListTheUsersConnectionAndAChosenProfileBecomesOne() {
        server.wizardDone()
        signedInUser()
        try {
            val activity = startShell(server).requireActivity() as CoreActivity
            // The start's refresh installs the archive that replaces this test's (startShell): its result remakes the shell,
            // so the taps go to the shell shown after it.
            await("the start's refresh") { ShadowLog.getLogsForTag("CoreAppModel").any { it.msg == "Refresh complete" } }
            Thread.sleep(500)
            await("the shell") { activity.content()?.viewModel?.lastFullRefreshResult != null }
            val home = activity.content()!!.openFromHomeBar("settings", R.id.settingsFragment)
            activity.tapRow(home.screen.requireView(), "Connections")
            await("connections screen") { home.shows(R.id.obvaVexFragment) }
            val connections = home.screen as ObvaVexFragment
            await("the user's connection") { activity.findText(connections.requireView(), "Second User") != null }

            (connections.requireView() as ViewGroup).descendants.filterIsInstance<SearchView>().single().setQuery("Third", true)
            activity.tapRow(connections.requireView(), "Third Person")
            await("the profile") { home.shows(R.id.profileDetailFragment) }
            // The screen's pull to refresh (a full refresh) sends the queued createPFConnections event.
            connections.viewModel.refresh()
            await("the connection on the server") { (server.list("users")[0]["connections"] as List<*>).contains("u3") }
        } finally {
            endApp()
        }
    }

    @Test
    fun profileDetailIsTitledWithTheNameAndExportsTheContact() {
        val finderContext = ProfileCollectionContext(collection(FeedSection.CHANNEL_BASED), peopleChannel())
        runBlocking { engine.profilesClient.loadProfilesForCollection(finderContext) }
        val profile = runBlocking(Dispatchers.IO) { engine.profilesClient.loadProfileByUid("u2") }!!
        val detail = viewModel<ProfileDetailViewModel>(19, ProfileContext(profile, finderContext))
        val bar = detail.state.value!!
        assertEquals("Second User", bar.configuredTitle ?: bar.defaultTitle)
        assertSame(detail.contactAction, bar.buttons.last())
    }

    /** The profile's contact buttons: binding the row again keeps one button per contact method. */
    @Test
    fun profileDetailContactButtonsAreNotRepeatedOnRebind() {
        val finderContext = ProfileCollectionContext(collection(FeedSection.CHANNEL_BASED), peopleChannel())
        runBlocking { engine.profilesClient.loadProfilesForCollection(finderContext) }
        val profile = runBlocking(Dispatchers.IO) { engine.profilesClient.loadProfileByUid("u2") }!!
        val detail = viewModel<ProfileDetailViewModel>(19, ProfileContext(profile, finderContext))
        val actions = detail.detailsProvider.getItems().filterIsInstance<ProfileDetailActionsItem>().single()
        val row = ContextThemeWrapper(engine.appContext, androidx.appcompat.R.style.Theme_AppCompat_Light).let {
            DataBindingUtil.inflate<ActionBarBinding>(LayoutInflater.from(it), actions.layoutRes, FrameLayout(it), false)
        }
        repeat(2) {
            row.setVariable(1, actions)
            row.executePendingBindings()
        }
        assertEquals(actions.actions2.size, row.mActionsLayout.childCount)
    }

    /** Job 43: the birthdays list shows the seed's people with a date of birth (u1 on 03-14, u2 on 07-01) on any day, each under its date. */
    @Test
    fun birthdaysListsTheUpcomingBirthdays() {
        val birthdays = viewModel<BirthdaysViewModel>(18, BirthdaysContext(collection(FeedSection.BIRTHDAYS), root, true), """{"title":"Jarig"}""")
        assertEquals("Jarig", birthdays.state.value!!.let { it.configuredTitle ?: it.defaultTitle })
        val cells = birthdays.getCellsLiveData()
        cells.observeForever {}
        await("birthdays") { uids(cells)?.sorted() == listOf("u1", "u2") }
        assertTrue(cells.value!!.all { (it as ArticleItem).isSectionStart })
    }
}
