package lordador

import android.view.View
import article.ArticleCell
import app.config3.FieldKey
import app.content.ContentNavigation
import app.context.AgendaItemContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.util.isSameDayOfYear
import app.style.CardStyle
import app.style.StyleAttribute
import app.ui.action.CellItem
import com.ortec.ess7.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A grid cell showing an agenda item.
 */
public class LordaDorItem
(
    val event: AgendaItemContext,
    extras: Map<String, Any>?,
    val agendaStyle: AgendaStyle,
    clickListener: ((view: View, context: ScreenContext) -> Unit)?
) : ArticleCell(event, extras, clickListener)
{
    //region Properties

    /**
     * Layout ID of the agenda cell.
     */
    public override val viewType = R.layout.cell_agenda_item

    /**
     * Stores how we are reading the agenda.
     */
    private val groupBy : GroupByMode

    /**
     * A string describing the time-range.
     */
    public val timeLabel: String?
        get()
        {
            // Get start and end date
            val startDate = event.getStartDate() ?: return null
            // Without both start and end there is no time range to describe.
            val endDate = event.getEndDate() ?: return null

            // Same day?
            if (isSameDayOfYear(startDate, endDate))
            {
                // All-day? No time
                val allDay = event.isAllDay()
                if (allDay)
                    // An all-day event within one day has no meaningful end time to show.
                    return null

                // End time
                event.getEndDate()?.let {
                    // Formatted in the event's own time zone, so the end time reads the same
                    // wherever the device is.
                    val timeFormat =SimpleDateFormat.getTimeInstance(DateFormat.SHORT, java.util.Locale(event.appConfig.language))
                    timeFormat.timeZone =event.eventTimeZone
                    return timeFormat.format(it)
                }
            }

            // We don't return anything
            return null
        }

    /**
     * Location text, computed once.
     */
    public val startTime: String? by lazy { this.event.getLocationText() }

    /**
     * Speaker text, computed once.
     */
    public val endTime: String? by lazy { this.event.getSpeakerText() }

    /**
     * Returns true if this event has detail.
     */
    public val hasDetail : Boolean
        get() = this.agendaStyle.resolveBoolean(StyleAttribute.HAS_DETAIL) ?: true

    /**
     * Whether the cell shows its date header (set for the first event of each day or month of the list).
     */
    public var showHeader: Boolean = false

    /**
     * Subtitle depending on which mode we are in.
     */
    public val subtitle: String?
        get()
        {
            // None
            val startDate = event.getStartDate() ?: return null

            // No end date? Just return text of start date
            val endDate = event.getEndDate() ?: return when (groupBy)
            {
                // In time mode? Just return the time
                GroupByMode.DAY -> event.getTimeText()

                // Day mode? If the event is not all-day, return the date text followed by
                // the time text when there is one. Otherwise just the date text.
                GroupByMode.MONTH ->
                {
                    // Add time
                    val text = event.isAllDay().let { allDay ->
                        // Set base text as date text
                        var t= event.getDateText(false)

                        // If we're not using all-day, concatenate the date and time text
                        if (!allDay)
                        {
                            // Get time text
                            val timeText = event.getTimeText()

                            // If we found one, return string of updated base and time-text
                            if (timeText != null)
                                // Example: date text "Mon 3 June" and time text "10:00" give "Mon
                                // 3 June 10:00".
                                t = "$t $timeText"
                        }

                        // Return the string
                        t
                    }

                    // Return it
                    text ?: return null
                }
            }

            // If we do have an end date, and they're on the same day; return case again
            return if (isSameDayOfYear(startDate, endDate) && !event.isAllDay())
                // Same day and not all-day? return time text
                event.getTimeText()
            // At least two days or all-day? Just return the date text
            else
            // Return date text
                event.getDateText(false)
        }

    /**
     * Returns a session-style.
     */
    public override fun createStyle(): CardStyle =
        SessionStyle(this.context, this.extras, null)

    //endregion

    //region Constructors

    init
    {
        // Cache grouping
        val key = (this.event.parent as? ChannelContext)?.channel?.getInfoProperty(FieldKey.GROUP_BY)?.asType(String::class.java, false)
        // A GROUP_BY channel property overrides the style's grouping only when it matches a known
        // mode key; an unknown or missing value falls back to the style.
        this.groupBy = key?.let { k -> GroupByMode.values().firstOrNull { it.key == k } } ?: this.agendaStyle.groupBy
    }

    //endregion

    //region Overrides

    /**
     * Handles a click on the cell.
     */
    public override fun onClick(view: View)
    {
        // Invoke click listener if we were given one
        val clickListener = this.clickListener
        // A supplied click listener replaces detail navigation entirely, even when the cell has
        // detail.
        if (clickListener != null)
        {
            clickListener.invoke(view, this.context)

            // Navigate if we have a detail
        }
        else if (this.hasDetail)
        {
            // Navigation runs on the main thread in a scope not tied to the cell, so it continues
            // even if the cell goes away.
            GlobalScope.launch(Dispatchers.Main) {
                val navigation = ContentNavigation(this@LordaDorItem.context.rootContext)
                navigation.handleSelect(this@LordaDorItem.context, view, true)
            }
        }
    }

    // Two cells have the same content only if the base check passes and start, end, location and
    // speaker all match; any change makes the list rebind the cell.
    override fun isSameContent(other: CellItem): Boolean
    {
        return when
        {
            other !is LordaDorItem -> false
            !super.isSameContent(other) -> false
            this.event.getStartDate() != other.event.getStartDate() -> false
            this.event.getEndDate() != other.event.getEndDate() -> false
            this.event.getLocationText() != other.event.getLocationText() -> false
            this.event.getSpeakerText() != other.event.getSpeakerText() -> false
            else -> true
        }
    }

    // Identity needs nothing beyond the base check once the other cell is also an agenda
    // cell.
    override fun isSameItem(other: CellItem): Boolean = when
    {
        other !is LordaDorItem -> false
        else -> super.isSameItem(other)
    }

    //endregion
}
