/*
 * Runs one ticket check-in for a scanned QR code and exposes the outcome as LiveData for a result
 * screen. The constructor's map supplies the QR code and the style holder. The init block reads
 * the event id from the channel and then does one of two things: it records an error status at
 * once, or it launches eventCheckIn on the IO dispatcher. The outcome fills the private status and
 * profile sources, and the colour, icon, message and name values are derived from them through
 * mapLiveData.
 */
package app.scanner.checkin

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.context.ChannelContext
import app.i18n.UiStringKey
import app.style.LocalImageResource
import app.ui.AnalyticsViewModel
import app.ui.mapLiveData
import app.ui.setValueSafely
import alerts.AlertParams
import app.config3.FieldKey
import app.config2.resolveImage
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckInProfile
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckinResult
import json.getJsonValue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The map may be null; then qrCode is null and init reports an error without sending a request.
 */
internal class TicketScannerResultViewModel(
    val environment: ChannelContext,
    map: Map<String, Any>?,
) : AnalyticsViewModel() {
    val resultBuilder = HeaderStyle(environment, map)
    /**
     * Stays null until init settles an outcome, so null means no result yet.
     */
    private val scanStatusMutable =
        MutableLiveData<EventCheckinResult?>(null)

    val qrCode: String? =
        map?.let { it.getJsonValue("qrCode").asType(String::class.java, true) }

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = loadingMutable

    val scanStatus: LiveData<EventCheckinResult?>
        get() = scanStatusMutable

    private val profileMutable = MutableLiveData<EventCheckInProfile>()
    val profileCode: LiveData<String?> =
        mapLiveData(profileMutable) { it -> it?.profileImageUrl }

    /**
     * Joins the non-null name parts with one space: first "Ana" and last null gives "Ana", and
     * both null gives an empty string.
     */
    val profileName: LiveData<String> =
        mapLiveData(profileMutable) {
            return@mapLiveData listOfNotNull(
                it?.firstName,
                it?.lastName,
            ).joinToString(" ")
        }

    /**
     * Holds a colour from resultBuilder, not a label. Only VALID gets successColor, so a null
     * status before the result arrives also maps to errorColor.
     */
    val actionLabel: LiveData<Int> =
        mapLiveData(scanStatus) {
            if (it == EventCheckinResult.VALID) {
                resultBuilder.successColor
            } else {
                resultBuilder.errorColor
            }
        }

    /**
     * As with actionLabel, anything but VALID, null included, takes the denied icon. When the
     * config resolves no image, a LocalImageResource with the same name and null is used.
     */
    val largeIcon: LiveData<LocalImageResource> =
        mapLiveData(scanStatus) {
            if (it == EventCheckinResult.VALID) {
                resultBuilder.context.appConfig.resolveImage(
                    "large_icon_accepted",
                ) ?: LocalImageResource(
                    "large_icon_accepted", null,
                )
            } else {
                resultBuilder.context.appConfig.resolveImage(
                    "large_icon_denied",
                ) ?: LocalImageResource(
                    "large_icon_denied", null,
                )
            }
        }

    /**
     * A null status gives no message at all; statuses not listed, such as UKNOWN_ERROR, translate
     * EMPTY_ERROR_MESSAGE.
     */
    val message: LiveData<String?> =
        mapLiveData(scanStatus) {
            if (it == null) {
                null
            } else {
                val key = when (it) {
                    EventCheckinResult.VALID -> UiStringKey.TICKET_VALID
                    EventCheckinResult.INVALID -> UiStringKey.TICKET_INVALID
                    EventCheckinResult.USED_TICKET -> UiStringKey.TICKET_ALREADY_USED
                    EventCheckinResult.INVALID_EVENT -> UiStringKey.TICKET_WRONG_EVENT
                    EventCheckinResult.REGISTRATION_MISSING -> UiStringKey.TICKET_REGISTRATION_MISSING
                    EventCheckinResult.EVENT_NOT_FOUND -> UiStringKey.TICKET_EVENT_NOT_FOUND
                    else -> UiStringKey.EMPTY_ERROR_MESSAGE
                }

                environment.getStrings().translate(key)
            }
        }

    /**
     * Translated once, on first read.
     */
    val scanNextLabel by lazy {
        environment.getStrings().translate(UiStringKey.TICKET_SCAN_NEXT)
    }

    init {
        val eventId = environment.channel.getInfoProperty(FieldKey.EVENT_ID)
            ?.asType(String::class.java, true)

        val code = qrCode

        // A check-in needs both a QR code and the channel's event id
        if (code.isNullOrBlank() || eventId.isNullOrEmpty()) {
            environment.alertDialogController
                .showMessageDialog(
                    AlertParams.unknownError(
                        environment.getStrings(),
                    ),
                    null,
                )

            // A missing event id gives EVENT_NOT_FOUND even when the code is also missing; only a
            // missing code with an event id present gives UKNOWN_ERROR.
            scanStatusMutable.setValueSafely(
                if (eventId.isNullOrBlank()) EventCheckinResult.EVENT_NOT_FOUND
                else EventCheckinResult.UKNOWN_ERROR
            )
        } else {
            // Set before the coroutine starts, so observers never see false while the request is
            // pending.
            loadingMutable.setValueSafely(true)
            // Adding Dispatchers.IO to the scope's context keeps the job tied to viewModelScope,
            // so it is cancelled when the ViewModel is cleared, while the check-in call runs on
            // the IO dispatcher.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    val result = environment.applicationModel
                        .widgetModel
                        .eventCheckIn(
                            eventId,
                            code,
                        )
                    // result.first is the status. result.second, the profile, is applied only when
                    // non-null, so the profile values otherwise keep their last state.
                    scanStatusMutable.setValueSafely(result.first)
                    result.second?.let { p -> profileMutable.setValueSafely(p) }
                } catch (ex: Throwable) {
                    // Cancellation is rethrown so that clearing the ViewModel ends the coroutine
                    // without logging or showing an error dialog.
                    if (ex is CancellationException) throw ex
                    Log.e("TicketScanner", "Error checking qr", ex)
                    environment.alertDialogController
                        .showMessageDialog(
                            AlertParams.unknownError(
                                environment.getStrings(),
                            ),
                            null,
                        )
                    scanStatusMutable.setValueSafely(EventCheckinResult.UKNOWN_ERROR)
                } finally {
                    // Runs on success, failure and cancellation, so loading does not stay true.
                    loadingMutable.setValueSafely(false)
                }
            }
        }
    }
}
