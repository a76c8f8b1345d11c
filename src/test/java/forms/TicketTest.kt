/*
 * Exercises the ticket flow against the app graph's fake server. A ticket page reads its event
 * from the parent channel, and the scanner view model keeps a title and a torch button. A full run
 * opens the scanner route, feeds it camera frames holding a QR code and checks the check-in that
 * follows. Channels are built in memory, with the event's location and eventId carried in the
 * channel's JSON info. Check-ins are read back from the server's checkins list so the tests can
 * count how many were accepted.
 */
package forms

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import app.article.BasicChannel
import app.content.ContentNavigation
import app.context.ChannelContext
import app.navbar.BarButton
import app.scanner.checkin.TicketScannerResultViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ortec.ess7.R
import com.renmetix.androidcore.content.scanner.TicketScannerFragment
import com.renmetix.androidcore.content.scanner.TicketScannerResultFragment
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckinResult
import content.contentNavHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ticket.scanner.TicketScannerViewModel
import ticket.section.TicketPageViewModel

/** Jobs 37-39: the ticket page of an event, the scanner screen with its camera, and the check-in of a scanned ticket. */
@RunWith(RobolectricTestRunner::class)
class TicketTest : AppGraph() {

    /**
     * This date format makes the page's date strings read as day, short month name and four-digit
     * year.
     */
    override fun conf(conf: MutableMap<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        ((conf["config"] as MutableMap<String, Any?>)["general"] as MutableMap<String, Any?>)["dateFormat"] = "d MMM yyyy"
    }

    /**
     * Builds the event channel with id 11 under root. start and end are ISO 8601 strings or null,
     * and info may be null to model an event without an eventId.
     */
    private fun event(start: String?, end: String?, info: String? = """{"location":"Hall 1","eventId":"e1"}""", type: String? = null) =
        ChannelContext(BasicChannel(id = 11, type = type, info = info, title = "Winter party", root = false, sort = 0,
            checksum = null, eventStart = start, eventEnd = end), root)

    /**
     * Puts a ticket channel under the given parent context, which is the event channel or root
     * when no event is wanted.
     */
    private fun ticketOf(parent: app.context.ScreenContext) =
        ChannelContext(BasicChannel(id = 12, type = "ticket", info = null, title = "Ticket", root = false, sort = 0,
            checksum = null, eventStart = null, eventEnd = null), parent)

    @Test
    fun ticketPageShowsTheEventOfItsParentChannel() {
        signedInUser()
        val page = TicketPageViewModel(ticketOf(event("2026-12-19T12:00:00.000+00:00", "2026-12-20T12:00:00.000+00:00")), mapOf("qrCodeText" to "T-1"))
        assertEquals("Winter party", page.title)
        // A start and end on different days give both dates, joined by an en dash with spaces.
        assertEquals("19 Dec 2026 \u2013 20 Dec 2026", page.dateText)
        assertEquals("Hall 1", page.locationText)
        assertEquals("Test User", page.organizerName)
        val qr = page.qrCodeBitmap.value as android.graphics.Bitmap
        assertEquals(288, qr.width)

        // An event that ends on its start day shows one date; no end date shows the start alone.
        assertEquals("19 Dec 2026", TicketPageViewModel(ticketOf(event("2026-12-19T12:00:00.000+00:00", "2026-12-19T20:00:00.000+00:00")), null).dateText)
        assertEquals("19 Dec 2026", TicketPageViewModel(ticketOf(event("2026-12-19T12:00:00.000+00:00", null)), null).dateText)
    }

    @Test
    fun ticketWithoutAnEventOrCodeShowsNoEventAndNoImage() {
        // With root as parent there is no event channel above the ticket, and params without
        // qrCodeText leave no code to draw.
        val page = TicketPageViewModel(ticketOf(root), mapOf("style" to emptyMap<String, Any>()))
        assertNull(page.event)
        assertNull(page.dateText)
        assertNull(page.organizerName)
        assertNull(page.qrCodeBitmap.value)
        assertNull(TicketPageViewModel(ticketOf(event(null, null)), null).dateText)
    }

    @Test
    fun scannerShowsTheConfiguredTitleAndATorchSwitch() {
        val scanner = TicketScannerViewModel(event(null, null), mapOf("title" to "Door 1"))
        scanner.showOverlay()
        val bar = scanner.state.value!!
        // The configured title may land in either field, so both are accepted.
        assertTrue(bar.configuredTitle == "Door 1" || bar.defaultTitle == "Door 1")
        val torch = bar.buttons.last() as BarButton.IconButton
        // The bar's torch button is the very object held in torchButton, and each click flips
        // torchState.
        assertSame(scanner.torchButton.value, torch)
        torch.onClick(View(engine.appContext))
        assertEquals(true, scanner.torchState.value)
        torch.onClick(View(engine.appContext))
        assertEquals(false, scanner.torchState.value)
    }

    /** What the camera sees: the QR code of [text], black on white. */
    private fun qrCode(text: String): Bitmap {
        // The 240 by 240 matrix is painted pixel by pixel, so the bitmap holds exactly the modules
        // the encoder produced.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        return Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 240) for (x in 0 until 240) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    /**
     * The event's scanner screen, opened on the app's route with the camera permission granted, binds the camera; a
     * frame holding a ticket's QR code opens the check-in result, which checks the ticket in. The camera's next frame
     * of the same code doesn't open it again; a used or unknown ticket is refused.
     */
    @Test
    fun scannedTicketIsCheckedInOnceForTheChannelsEvent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = contentNavHost(engine, root)
        // Navigation is launched on the main dispatcher because fragment transactions must run on
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            ContentNavigation(root).handleSelectOnChannelContext(event(null, null, type = "scanner"), host.requireView(), null)
        }
        fun shown() = host.childFragmentManager.primaryNavigationFragment
        await("camera bound") { (shown() as? TicketScannerFragment)?.camera != null }
        val camera = ProcessCameraProvider.getInstance(engine.appContext).get()
        // Two frames of the same code arrive back to back; the later assertions require that only
        // one result screen follows.
        camera.deliverFrame(qrCode("T-1"))
        camera.deliverFrame(qrCode("T-1"))
        await("result screen") { shown() is TicketScannerResultFragment }
        // The result view model comes from the shown fragment's ViewModelProvider, so it is the
        // instance that fragment uses.
        val valid = ViewModelProvider(shown()!!)[TicketScannerResultViewModel::class.java]
        await("check-in") { valid.scanStatus.value != null && valid.loading.value == false }
        assertEquals(EventCheckinResult.VALID, valid.scanStatus.value)
        // One check-in is stored, linking eventId e1 from the channel info, the scanned code and
        // the user id.
        assertEquals(listOf(mapOf("event" to "e1", "ticket" to "T-1", "uid" to "u1")), server.list("checkins"))
        // Opened once: the screen under the result is the scanner.
        assertEquals(R.id.ticketScannerFragment, host.navController.previousBackStackEntry?.destination?.id)

        // The server refuses the same ticket a second time (403 with the reason): shown as already used.
        val again = TicketScannerResultViewModel(event(null, null), mapOf("qrCode" to "T-1"))
        await("second check-in") { again.scanStatus.value != null && again.loading.value == false }
        assertEquals(EventCheckinResult.USED_TICKET, again.scanStatus.value)
        // The refused attempt adds no entry, so the count stays at one.
        assertEquals(1, server.list("checkins").size)

        // A ticket the platform never issued is refused as invalid, with no attendee.
        val unknown = TicketScannerResultViewModel(event(null, null), mapOf("qrCode" to "T-9"))
        await("unknown ticket") { unknown.scanStatus.value != null && unknown.loading.value == false }
        assertEquals(EventCheckinResult.INVALID, unknown.scanStatus.value)
        assertEquals(1, server.list("checkins").size)
    }

    @Test
    fun scanWithoutCodeOrEventIsRefusedWithoutARequest() {
        val before = server.requests.size
        val noCode = TicketScannerResultViewModel(event(null, null), mapOf("qrCode" to " "))
        // A blank code is refused with UKNOWN_ERROR at once, so no wait is needed.
        assertEquals(EventCheckinResult.UKNOWN_ERROR, noCode.scanStatus.value)
        val noEvent = TicketScannerResultViewModel(event(null, null, info = null), mapOf("qrCode" to "T-2"))
        // Without info the channel has no eventId, which gives EVENT_NOT_FOUND.
        assertEquals(EventCheckinResult.EVENT_NOT_FOUND, noEvent.scanStatus.value)
        // Only requests made after the count taken at the start are checked, and none of them may
        // mention checkin.
        assertTrue(server.requests.subList(before, server.requests.size).none { it.contains("checkin") })
        // The user is told with an error dialog.
        assertTrue(showQueuedDialog()!!.isShowing)
    }
}
