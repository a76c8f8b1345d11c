/*
 * Turns an agenda article's metadata into event details: an all-day flag, start and end instants,
 * a display time zone, location, speaker and an optional event link. Start and end strings are
 * parsed on every call by trying several UTC patterns in turn. The date, time and offset texts are
 * built from those instants. buildTemplateData adds these texts to the parent's template map, each
 * gated by a style attribute. createStyle picks an agenda or flex-box cell for matching styles and
 * leaves all other styles to the parent.
 */
package app.context

import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import app.article3.ArticleDetailModel
import app.emptygrid.GridBase
import app.i18n.UiStringKey
import app.util.isSameDayOfYear
import app.style.CardStyle
import app.style.StyleAttribute
import app.ui.nullIfEmpty
import lordador.LordaDorItem
import lordador.AgendaStyle
import article.ArticleCell
import article.FlexArticleCell
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import com.renmetix.androidcore.grid.GridLayoutType
import json.getJsonValue
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class AgendaItemContext(articleDetail: ArticleDetail, parent: ScreenContext) : ArticleContext(articleDetail, parent) {

    /**
     * "all_day" wins over "allDayEvent". A value that is not a Boolean, such as the string "true",
     * counts as missing, and the result is false when neither key gives a Boolean.
     */
    val allDay by lazy { ((article.valueFromMeta("all_day") as? Boolean) ?: (article.valueFromMeta("allDayEvent") as? Boolean) ?: false) }

    val dateTimePattern = "yyyy-MM-dd HH:mm:ss"
    val dateTimeShortPattern = "yyyy-MM-dd HH:mm"

    val datePattern = "yyyy-MM-dd"
    /**
     * Date-only text parses to UTC midnight, which is why getDateText formats all-day ranges with
     * FORMAT_UTC.
     */
    private val dateFormat by lazy { SimpleDateFormat(datePattern).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    /**
     * Both patterns end in an offset field, so text parsed with either keeps its own offset
     * instead of the formatter's UTC zone.
     */
    val isoPattern = if (Build.VERSION.SDK_INT > 23) {
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    } else {
        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    }

    // Unless the user's local time is requested, picks the first "Etc" zone matching the "tz" offset (minutes).
    val eventTimeZone by lazy {
        // The device zone is the fallback when the user's local time is requested, when "tz" is
        // missing, or when no matching zone ID is found.
        var tmp = TimeZone.getDefault()
        if (article.valueFromMeta("userLocalTime", true) == true) {
            return@lazy tmp
        } else {
            (article.valueFromMeta("tz", true)?.toString()?.toDouble()?.toInt())?.let { off ->
                val offMillis = off * 60 * 1000
                // For example, tz 120 becomes 120 * 60 * 1000 = 7,200,000 ms. The first ID with
                // that raw offset whose lowercase form contains "etc" is used.
                TimeZone.getAvailableIDs(offMillis).firstOrNull { it.lowercase(Locale.ROOT).contains("etc") }?.let { tzId ->
                    tmp = TimeZone.getTimeZone(tzId)
                }
            }
        }
        return@lazy tmp
    }


    /**
     * Zone-less start and end text is read as UTC wall-clock time. getTimeText then shows it in
     * eventTimeZone.
     */
    private val utcDateTimeFormat by lazy { SimpleDateFormat(dateTimePattern).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    private val minuteFormat by lazy { SimpleDateFormat(dateTimeShortPattern).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    private val gmtOffset by lazy { getGmtOffsetText() }

    /**
     * Returns null for all-day events or a missing start. Otherwise it returns the short time
     * style for appConfig.language, shown in eventTimeZone.
     */
    fun getTimeText(): String? {
        if (isAllDay()) return null
        val t = getStartDate() ?: return null
        val tf = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, Locale(appConfig.language))
        tf.timeZone = eventTimeZone
        return tf.format(t)
    }

    private val location by lazy {
        article.valueFromMeta("location", true)?.toString().nullIfEmpty()
    }

    private val speaker by lazy {
        article.valueFromMeta("speaker", true)?.toString().nullIfEmpty()
    }

    val eventLink by lazy {
        article.valueFromMeta("eventLink") as? Map<String, Any?>
    }

    /**
     * This is set during construction, not lazily, so creating the object already forces eventLink
     * and reads the article meta.
     */
    val eventLinkUrl: String? = eventLink?.getJsonValue("url")?.asType(String::class.java, false)

    private val eventLinkDescription = eventLink?.getJsonValue("description")?.asType(String::class.java, false)


    /**
     * Patterns are tried from strict to loose: seconds (or date-only when all-day), then minutes,
     * then ISO with offset. parse reads only a leading match, so an all-day "yyyy-MM-dd HH:mm"
     * text still yields its date and drops the time.
     */
    fun getStartDate(): Date? {
        return article.valueFromMeta("start", true)?.toString()?.let { startText ->
            try {
                return@let (if (!isAllDay()) utcDateTimeFormat else dateFormat).parse(startText)
            } catch (e: Throwable) {
            }

            try {
                return@let minuteFormat.parse(startText)
            } catch (e: Throwable) {
            }

            try {
                return@let SimpleDateFormat(isoPattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(startText)
            } catch (e: Throwable) {
            }

            // Null is returned only after all three patterns fail.
            try {
                Log.e("AgendaItemContext", "Error parsing startDate ${startText}")
            } catch (e: Throwable) {
                Log.e("AgendaItemContext", "Error parsing startDate ${startText}", e)
            }
            return null
        }
    }

    /**
     * Reads the "end" key with the same pattern order and fallbacks as getStartDate.
     */
    fun getEndDate(): Date? {
        return article.valueFromMeta("end", true)?.toString()?.let { endText ->
            try {
                return@let (if (!isAllDay()) utcDateTimeFormat else dateFormat).parse(endText)
            } catch (e: Throwable) {
            }

            try {
                return@let minuteFormat.parse(endText)
            } catch (e: Throwable) {
            }

            try {
                return@let SimpleDateFormat(isoPattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(endText)
            } catch (e: Throwable) {
            }

            try {
                Log.e("AgendaItemContext", "Error parsing startDate ${endText}")
            } catch (e: Throwable) {
                Log.e("AgendaItemContext", "Error parsing startDate ${endText}")
            }
            return null
        }
    }

    /**
     * The offset is taken at the start instant and cut to whole hours. For example, +330 minutes
     * is 19,800,000 ms, which gives "GMT+5", and -300 minutes gives "GMT-5" because the minus
     * comes from the number. Returns null when the event zone equals the device default or there
     * is no start.
     */
    fun getGmtOffsetText(): String? {
        if (eventTimeZone != TimeZone.getDefault()) {
            getStartDate()?.let {
                val offInH = eventTimeZone.getOffset(it.time) / 1000 / 60 / 60
                val tzName = if (offInH >= 0) "GMT+" else "GMT"
                return "$tzName${offInH}"
            }
        }
        return null
    }

    fun getDateText(abbreviated: Boolean): String? {
        val start = getStartDate() ?: return null
        val end = getEndDate()
        if (end != null) {
            // Abbreviated text asks for the year; full text asks for the date.
            val flags = (if (abbreviated) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_SHOW_DATE) or
                (if (isAllDay()) DateUtils.FORMAT_UTC else 0)
            // This range is formatted in the device's zone, or in UTC for all-day events, not in eventTimeZone.
            val range = DateUtils.formatDateRange(rootContext.source.app.appContext, start.time, end.time, flags)
            return range
        } else {
            // Without an end, only the start date is shown, in the medium style and in
            // eventTimeZone.
            return try {
                SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale(appConfig.language))
                    .apply { timeZone = eventTimeZone }
                    .format(start)
            } catch (e: Throwable) {
                null
            }
        }
    }


    override fun getViewVariant(): String = "agenda"

    override fun createStyle(style: CardStyle, map: Map<String, Any>, onClick: (View, ScreenContext) -> Unit): ArticleCell {
        // AgendaStyle always gets an agenda cell. A GridBase becomes a flex cell only for
        // FLEX_BOX; every other grid type falls through to the parent.
        when (style) {
            is AgendaStyle -> return LordaDorItem(this, map, style, onClick)
            is GridBase -> run {
                when (style.gridType) {
                    GridLayoutType.FLEX_BOX -> {
                        return FlexArticleCell(this, map, onClick)
                    }
                    else -> {}
                }
            }
        }
        return super.createStyle(style, map, onClick)
    }

    override fun buildTemplateData(model: ArticleDetailModel): MutableMap<String, Any> {

        // The parent's map is copied, so the keys added below go only into this copy.
        val result = super.buildTemplateData(model).toMutableMap()


        getDateText(true)?.let { result["dateText"] = it }

        val timeText = if (!isAllDay()) {
            val zone: TimeZone? = if (eventTimeZone != TimeZone.getDefault()) {
                // The zone is rebuilt from the "GMT+5"-style text, so time ranges use a whole-hour
                // offset rather than eventTimeZone itself.
                TimeZone.getTimeZone(getGmtOffsetText())
            } else {
                null
            }
            val t = getStartDate()
            if (t != null) {
                val e = getEndDate()
                if (e == null) {
                    if (zone != null) {
                        "${getTimeText()} @ ${getGmtOffsetText()}"
                    } else {
                        getTimeText()
                    }
                } else {
                    // On the same day the time range is shown, for example "10:00 – 11:00 @
                    // GMT+2". When the event spans days, only the start time is shown.
                    if (isSameDayOfYear(t, e)) {
                        if (zone != null) {
                            val offS = eventTimeZone.getOffset(t.time)
                            val builder = StringBuilder()
                            DateUtils.formatDateRange(rootContext.source.app.appContext, Formatter(builder), t.time, e.time, DateUtils.FORMAT_SHOW_TIME, zone.id)
                            "$builder @ ${getGmtOffsetText()}"
                        } else {
                            // With no zone override, the range is formatted in the device zone.
                            DateUtils.formatDateRange(rootContext.source.app.appContext, t.time, e.time, DateUtils.FORMAT_SHOW_TIME)
                        }
                    } else {
                        if (zone != null) {
                            "${getTimeText()} @ ${getGmtOffsetText()}"
                        } else {
                            getTimeText()
                        }
                    }
                }
            } else null
        } else null

        timeText?.let { result["timeText"] = it }

        // Location, speaker and the calendar button are each shown when their style attribute
        // cannot be resolved.
        val showLocation = model.resolveBoolean(StyleAttribute.SHOW_LOCATION) ?: true
        if (showLocation) {
            getLocationText()?.let { result["locationText"] = it }
        }

        val showSpeaker = model.resolveBoolean(StyleAttribute.SHOW_SPEAKER) ?: true
        if (showSpeaker) {
            getSpeakerText()?.let { result["speakerText"] = it }
        }

        val showAddToCalendar = model.resolveBoolean(StyleAttribute.SHOW_AGENDA_ADD_TO_CALENDAR) ?: true

        if (showAddToCalendar) {
            result["addToCalendarButtonLabel"] = strings.translate(UiStringKey.CALENDAR_ADD_BUTTON)
            // The action link carries the article id so that the add-to-calendar handler can find
            // this item.
            result["addToCalendarLink"] = "o4c-action://?type=addAgendaItemToCalendar&id=${article.id}"
        }

        eventLinkUrl?.let {
            result["eventLinkUrl"] = it
            // This is only set when a URL exists. A given description goes through lookupProject;
            // otherwise the default register label is used.
            result["eventLinkDescription"] = eventLinkDescription?.let { description -> strings.lookupProject(description) }
                ?: strings.translate(UiStringKey.CALENDAR_REGISTER_BUTTON_LABEL)
        }

        return result
    }

    fun getLocationText(): String? = location


    fun getSpeakerText(): String? = speaker

    /**
     * Returns the lazily cached flag, so the meta is read only once for each instance.
     */
    fun isAllDay() = allDay

}
