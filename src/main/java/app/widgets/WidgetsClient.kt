/*
 * Wraps the widgets HTTP service for two jobs: posting an event check-in, and keeping a local copy
 * of the widgets script current. Every network call builds a fresh service from the configured
 * base URL through createService. Check-in responses are mapped by HTTP status to a result and an
 * optional profile. Any exception becomes the unknown-error pair. refresh rewrites the cache only
 * when the normalized script has changed.
 */
package app.widgets

import android.util.Log
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckInProfile
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckInRequestBody
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckInResultBodyJsonAdapter
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckinResult
import app.net.ServiceFactory
import util.normalize
import json.JsonKt
import storage.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetsClient(
    appPreferencesRepository: PreferencesManager,
    serviceFactory: ServiceFactory,
    widgetCache: WidgetCache
) {
    private val appPreferences = appPreferencesRepository
    private val widgetCache = widgetCache
    private val retrofit = serviceFactory


    suspend fun eventCheckIn(
        checkInToken: String,
        payload: String
    ): Pair<EventCheckinResult, EventCheckInProfile?> {
        // Shared fallback for every failure path: an unparseable or empty body, an unexpected
        // status, or a thrown exception.
        val unknownError = Pair<EventCheckinResult, EventCheckInProfile?>(
            EventCheckinResult.UKNOWN_ERROR,
            null
        )

        try {
            val result = createService().checkInEvent(
                EventCheckInRequestBody(checkInToken, payload)
            )
            // A 200 body is read from body(), but a 403 body must come from errorBody(), because
            // Retrofit keeps non-2xx payloads there.
            return when (result.raw().code) {
                200 -> {
                    val bodyString = result.body()?.string()
                    val body = bodyString?.let {
                        EventCheckInResultBodyJsonAdapter(JsonKt.moshi()).fromJson(it)
                    }
                    if (body != null) Pair(EventCheckinResult.VALID, body.user) else unknownError

                }
                403 -> {
                    val bodyString = result.errorBody()?.string()
                    val body = bodyString?.let {
                        EventCheckInResultBodyJsonAdapter(JsonKt.moshi()).fromJson(it)
                    }
                    // The body's reason is matched against each result's code. An unmatched reason
                    // still returns the user, paired with the unknown-error result.
                    if (body != null) Pair(
                        EventCheckinResult.values().firstOrNull { it.code == body.reason }
                            ?: EventCheckinResult.UKNOWN_ERROR, body.user
                    )
                    else unknownError
                }
                404 -> Pair(EventCheckinResult.EVENT_NOT_FOUND, null)
                else -> unknownError
            }
        } catch (e: Throwable) {
            Log.e("WidgetsClient", "Error eventCheckIn", e)
            return unknownError
        }
    }

    private fun createService(): WidgetsService {
        // Throws when no base URL is configured. eventCheckIn catches this, but the exception
        // propagates out of refresh.
        val baseUrl = appPreferences.configuration.baseUrl!!
        return retrofit.createService(
            baseUrl,
            WidgetsService::class.java
        )
    }

    /**
     * Reads the cached script at start; a file that no longer decrypts is dropped by readCache, so
     * articles are not served a broken widgets.js (ArticleWebViewClient streams the file itself).
     */
    suspend fun loadFromCache() = withContext(Dispatchers.IO) {
        widgetCache.readCache()
    }

    /** Widgets are disabled: the cached script goes. */
    suspend fun clearCache() = withContext(Dispatchers.IO) {
        widgetCache.file.delete()
    }

    suspend fun refresh() {
        // There is no catch here, so network or service errors reach the caller.
        val response = createService().getWidgetsScript()

        // Only store the script when it differs from the cached copy.
        response?.let {
            val currentCache = widgetCache.readCache()
            // A missing cache reads as null, which never equals the fetched script, so the first
            // refresh always writes.
            if (it.normalize() != currentCache?.normalize()) {
                widgetCache.writeCache(it)
            }
        }
    }

}
