/*
 * Drives CoreApplicationModel, built from the signed-in app's graph, through its refresh, push and
 * analytics calls against one local PlatformServer shared by the whole class. Results are checked
 * through the requests the server logged, its state maps and the app's database. Each test first
 * clears the server's request log and inbox list and the queued analytics events, so assertions
 * see only that test's traffic. Tests that change the server's seeded config or outbox put the
 * seed back in a finally block, since later tests read the same server state. Model calls go
 * through Sync.run, so the main looper keeps running while they wait.
 */
package sync

import content.signIn
import alerts.AlertDialogPresenter
import analytics.AnalyticsEventData
import android.os.Build
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.RootContext
import app.net.FeatureScope
import app.wizard2.WizardHostViewModel
import com.ortec.ess7.R
import messenger.AppHarness
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.net.WrappedException
import backend.PlatformServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The full content refresh of a signed-in app (CoreApplicationModel from the graph that CoreApplication builds)
 * against the stand-in platform: config, timelines, the secondary syncs, in-app alerts, push registration and
 * the analytics upload.
 */
@RunWith(RobolectricTestRunner::class)
class FullRefreshTest {
    private lateinit var engine: PluginEngine
    private lateinit var model: CoreApplicationModel

    @Before
    fun setUp() {
        Build.VERSION.SDK_INT
        // The log and inbox outlive a single test because the server is started once per class.
        server.requests.clear()
        server.list("inbox").clear()
        engine = Sync.engine()
        signIn(server)
        model = Sync.model(engine)
        // The database outlives a test's application (CoreDatabase keeps one instance): no events of an earlier test stay queued.
        Sync.io { engine.database.analyticsEventDao().run { delete(getAll()) } }
    }

    /**
     * Reads the queued analytics events on the IO dispatcher, blocking until the DAO returns.
     */
    private fun queued() = Sync.io { engine.database.analyticsEventDao().getAll() }

    /** #4: the start of a signed-in app loads the config, its channels, their timelines and the schedule. */
    @Test
    fun startLoadsConfigChannelsTimelinesAndSchedule() {
        Sync.run { model.start(null) }
        assertEquals("seed-app-1", model.currentConfig?.appHash)
        assertNotNull("article 1001 stored; requests: ${server.requests}", Sync.io { engine.database.articleDao().findArticleById(1001L) })
        // containsAll ignores order and repeats, so this only checks that each of the four
        // requests was made at least once; the message prints the whole log on failure.
        assertTrue(server.requests.toString(), server.requests.containsAll(listOf("GET v2/conf", "POST conf", "POST v2/content/articles", "POST schedule.mpl")))
    }

    /** #4 after a sign-in with nothing else set: the refresh brings the signed-in user (the platform's profile of the token's
     *  user), so an article's comments button opens the comments, and the config's onboarding wizard shows, once: completed,
     *  the next refresh sends that first and no longer shows it. */
    @Test
    fun refreshAfterSignInHoldsTheUserAndShowsTheWizardOnce() {
        // pendingArgs is read through the class, not an instance, so it is reset before the
        // refresh that should set it.
        WizardHostViewModel.pendingArgs = null
        Sync.run { model.initiateFullRefresh(true) }
        val user = engine.userProfileRepository.currentUser!!
        // Comparing pairs reports both uid and full name in one failure message.
        assertEquals("u1" to "Test User", user.uid to user.fullName)
        assertEquals("onboarding", WizardHostViewModel.pendingArgs?.name)

        // Builds the root, channel and article contexts for article 1001 in channel 10 from the
        // rows the refresh stored; first and `!!` fail the test if those rows are missing.
        val root = RootContext(FeatureScope.Factory(engine).create(model.currentConfig!!))
        val channel = ChannelContext(Sync.io { engine.database.channelDao().getPlatformChannels().first { it.id == 10L } }, root)
        val article = ArticleContext.createWithProfiles(Sync.io { engine.database.articleDao().findArticleWithSource(1001, 10, channel.channel.category)!! }, channel)
        val screens = AppHarness.Screens()
        // The harness hands out a view on a screen for to_magazineFragment, and screens.opened
        // records the destinations opened from it.
        ContentNavigation(root).openArticleComments(AppHarness.viewOnScreen(screens, R.id.to_magazineFragment), article, null)
        assertEquals(listOf(R.id.commentsFragment), screens.opened)

        WizardHostViewModel.pendingArgs = null
        // The wizard is marked completed on the user before the refresh, and pendingArgs staying
        // null afterwards shows it is not offered again.
        Sync.run { user.markWizardAsCompleted(model.analyticsTracker, "onboarding") }
        Sync.run { model.initiateFullRefresh() }
        assertTrue(engine.userProfileRepository.currentUser!!.hasCompletedWizard("onboarding"))
        assertNull(WizardHostViewModel.pendingArgs)
    }

    /** #5: a refresh ends with taxonomy, widgets.js, the notification center and the outbox. */
    @Test
    fun refreshEndsWithTheSecondarySyncs() {
        Sync.run { model.initiateFullRefresh() }
        // The notifications are acknowledged once they are stored.
        assertTrue(server.requests.toString(), server.requests.containsAll(listOf("POST taxonomy", "GET widgets.js", "GET notifications", "DELETE notifications", "GET outbox.mpl")))
        // lastAcknowledgedId comes out of the server state as a Long, so the expected value must
        // be 1L for assertEquals to match.
        assertEquals(1L, server.state["lastAcknowledgedId"])
        // alert1 is the id of the seeded outbox alert, so the cache written by the refresh must
        // mention it.
        assertTrue(engine.fileStorage.readCache()!!.contains("alert1"))
        // The next start reads the stored taxonomy back (CoreApplicationModel.start: a list of {label, tag, tagtype}).
        engine.taxonomyCache.reset()
        Sync.io { model.taxonomyModel.loadFromCache() }
        // The list comparison also checks the order: sport, then food.
        assertEquals(listOf("sport", "food"), engine.taxonomyCache.taxonomy!!.entries.map { it.tag })
    }

    /** #5: what a changed config switches off is no longer synced. */
    @Test
    fun switchedOffFeaturesAreNotSynced() {
        Sync.run { model.initiateFullRefresh() }
        // The casts reach the server's live state maps, so the edits below change what the next
        // GET v2/conf returns.
        @Suppress("UNCHECKED_CAST")
        val conf = server.state["conf"] as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val config = conf["config"] as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val general = config["general"] as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val center = config["notificationCenter"] as MutableMap<String, Any?>
        // A copy of general's entries, used in finally to restore the same map in place for the
        // other tests sharing the server.
        val before = general.toMap()
        try {
            // The platform marks a changed config with a new appHash; the app takes up only such a config.
            conf["appHash"] = "seed-app-2"
            // `+=` puts all three keys into the live map, replacing any values they had.
            general += mapOf("enableWidgets" to false, "enableTaxonomy" to false, "enableInAppAlerts" to false)
            center["enabled"] = false
            // Clearing the log here leaves only the second refresh's requests for the final check.
            server.requests.clear()
            Sync.run { model.initiateFullRefresh() }
        } finally {
            conf["appHash"] = "seed-app-1"
            general.clear()
            general += before
            center["enabled"] = true
        }
        // Checked after the server is restored: the model keeps the config it took up, so its
        // appHash is still seed-app-2.
        assertEquals("seed-app-2", model.currentConfig?.appHash)
        // DELETE notifications is not listed, since it follows only a GET notifications that must
        // no longer happen.
        assertTrue(server.requests.toString(), server.requests.none { it in listOf("POST taxonomy", "GET widgets.js", "GET notifications", "GET outbox.mpl") })
    }

    /** #6: the next refresh shows the first alert of the cached outbox. */
    @Test
    fun cachedOutboxAlertIsShown() {
        // The first refresh only fills the outbox cache, so a second one is needed before an alert
        // can be shown.
        Sync.run { model.initiateFullRefresh() }
        Sync.run { model.initiateFullRefresh() }
        // Waits, with the main looper running, until the navigation state holds an alert
        // presenter.
        Sync.waitUntil("the alert") { engine.navigationState.stateLiveData.value is AlertDialogPresenter }
        val alert = (engine.navigationState.stateLiveData.value as AlertDialogPresenter).params
        assertEquals("alert1", alert.title)
        assertEquals("Maintenance", alert.message)
        assertEquals("The app is updated on Sunday.", alert.positiveText)
        assertEquals(listOf("OK"), alert.buttons.map { it.label })
    }

    /** #6: a cached alert whose button string is not JSON is still shown, without buttons. */
    @Test
    fun cachedAlertWithUnreadableButtonsIsShownWithoutThem() {
        val outbox = server.list("outbox")
        // A copy of the seeded outbox, put back in finally.
        val seeded = ArrayList(outbox)
        outbox.clear()
        // "btns" is the plain string "OK", not a JSON array; the "msg" text is expected to come
        // back as positiveText.
        outbox.add(mutableMapOf<String, Any>("id" to "alert2", "type" to "alert", "title" to "Notice", "msg" to "Closed today.", "btns" to "OK"))
        try {
            Sync.run { model.initiateFullRefresh() }
            Sync.run { model.initiateFullRefresh() }
            Sync.waitUntil("the alert") { engine.navigationState.stateLiveData.value is AlertDialogPresenter }
            val alert = (engine.navigationState.stateLiveData.value as AlertDialogPresenter).params
            assertEquals("Closed today.", alert.positiveText)
            assertTrue(alert.buttons.isEmpty())
        } finally {
            outbox.clear()
            outbox.addAll(seeded)
        }
    }

    /** #9: push registration stores the token and sends a registration event that carries it. */
    @Test
    fun pushRegistrationSendsTheToken() {
        Sync.run { model.registerForPushNotifications() }
        val token = model.pushTokenStore.token
        assertNotNull(token)
        // single fails if the inbox received no registration message, or more than one.
        val registration = Sync.inbox(server).single { it["msgtype"] == "registration" }
        assertEquals(token, (registration["extra"] as Map<*, *>)["device_token"])
        // The registration went out directly, so nothing is left waiting in the queue.
        assertTrue(queued().isEmpty())
    }

    /** #9: a token that FCM hands over later replaces the stored one and waits in the queue for the next upload. */
    @Test
    fun renewedTokenIsStoredAndQueued() {
        model.updatePushToken("fcm-renewed")
        // The event is queued in the background, so the queue is polled; the match depends on the
        // exact spacing `"device_token": "fcm-renewed"` in the stored JSON.
        Sync.waitUntil("the queued registration") { queued().any { it.jsonValue.contains("\"device_token\": \"fcm-renewed\"") } }
        assertEquals("fcm-renewed", model.pushTokenStore.token)
        // Nothing reaches the inbox until the next upload.
        assertTrue(Sync.inbox(server).isEmpty())
    }

    /** #10: queued events go to inbox.py in batches of 50, in order, and are deleted once sent. */
    @Test
    fun queuedEventsAreSentInBatchesAndDeleted() {
        Sync.io { repeat(60) { model.analyticsTracker.add(AnalyticsEventData(0, """{"msgtype": "pageview", "id": "$it"}""")) } }
        Sync.run { model.syncAllEventsIfNeeded() }
        // Ids must arrive in queue order; 60 events in batches of 50 make two POSTs, one of 50 and
        // one of 10.
        assertEquals((0 until 60).map { "$it" }, Sync.inbox(server).map { it["id"] })
        assertEquals(2, server.requests.count { it == "POST inbox.py" })
        assertTrue(queued().isEmpty())
    }

    /** #10: a batch the platform refuses stays queued, whole, for the next attempt. */
    @Test
    fun refusedBatchStaysQueued() {
        Sync.io {
            model.analyticsTracker.add(AnalyticsEventData(0, """{"msgtype": "pageview", "id": "1"}"""))
            // This event's JSON is cut off, so the batch holding both events is refused.
            model.analyticsTracker.add(AnalyticsEventData(0, """{"msgtype": "pageview", """))
        }
        try {
            Sync.run { model.syncAllEventsIfNeeded() }
            fail("the refused batch was taken as sent")
        } catch (e: WrappedException) {
        }
        try {
            // Both events are still queued, the valid one too, since the batch is kept whole.
            assertEquals(2, queued().size)
            assertTrue(Sync.inbox(server).isEmpty())
        } finally {
            // Cleared here as well, so the broken event is gone even if an assertion above fails.
            Sync.io { engine.database.analyticsEventDao().run { delete(getAll()) } }
        }
    }

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
