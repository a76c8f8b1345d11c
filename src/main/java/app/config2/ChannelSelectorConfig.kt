/*
 * Decides whether a channel screen context satisfies a selector's include and exclude rules.
 * matches runs the include checks first, where each given id, type or tag list must match and the
 * event flags combine by OR, and then the exclude checks, where any single hit rejects the
 * channel. The event checks use isLive, isPast and isUpcoming. These compare the event dates
 * against a window around the current time, widened by the app config's relevance margins.
 */
package app.config2

import app.context.ChannelContext
import app.context.ScreenContext
import app.context.getTags
import json.getByPath
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Date

class ChannelSelectorConfig(
    rawData: Map<String, Any>
) : SelectorConfig(rawData) {

    /**
     * Created anew on each access, so every "now" in this instance is the time of each call.
     */
    private val calendar: Calendar get() = Calendar.getInstance()

    /**
     * Returns false at the first failed check. An absent or empty list, or an absent flag, places
     * no constraint.
     */
    override fun matches(context: ScreenContext): Boolean {
        if (context !is ChannelContext) {
            return false
        }

        val include = this.include
        // Ids and types are compared as strings, so config entries must themselves be strings to
        // match: a numeric 5 in the list does not equal "5".
        if (include != null) {
            // Include: every given criterion must match
            include.getByPath<List<Any>>("id")?.takeIf(List<*>::isNotEmpty)?.let { ids ->
                if (!ids.contains(context.channel.id.toString())) {
                    return false
                }
            }

            include.getByPath<List<Any>>("type")?.takeIf(List<*>::isNotEmpty)?.let { types ->
                if (!types.contains(context.channel.type.toString())) {
                    return false
                }
            }

            include.getByPath<List<Any>>("tags")?.takeIf(List<*>::isNotEmpty)?.let { tags ->
                val availableTags = runBlocking { context.getTags() }
                // At least one configured tag must be among the channel's tags. The tags are
                // fetched by blocking the calling thread, and fetched again separately in the
                // exclude block.
                if (availableTags.isEmpty() || tags.intersect(availableTags).isEmpty()) {
                    return false
                }
            }

            // The event flags are OR-ed, as in ChannelContextSelector: once any is given, the channel
            // must be one of the given kinds of event
            var eventMatch: Boolean? = null

            // Live Event
            include.getByPath<Boolean>("liveEvent")?.let { liveEvent ->
                eventMatch = eventMatch == true || (liveEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventStartDate != null &&
                        context.channel.eventEndDate != null &&
                        isLive(context.channel.eventStartDate!!, context.channel.eventEndDate!!, context))
            }

            // Past Event
            include.getByPath<Boolean>("pastEvent")?.let { pastEvent ->
                eventMatch = eventMatch == true || (pastEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventEndDate != null &&
                        isPast(context.channel.eventEndDate!!, context))
            }

            // Upcoming Event
            include.getByPath<Boolean>("upcomingEvent")?.let { upcomingEvent ->
                eventMatch = eventMatch == true || (upcomingEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventStartDate != null &&
                        isUpcoming(context.channel.eventStartDate!!, context))
            }

            // Null means no event flag was present, so no event check applies. A flag given as
            // false also leaves this false unless an earlier flag already matched.
            if (eventMatch == false) {
                return false
            }
        }

        val exclude = this.exclude
        // Unlike include, any single matching criterion rejects the channel, and a flag given as
        // false excludes nothing.
        if (exclude != null) {
            exclude.getByPath<List<Any>>("id")?.takeIf(List<*>::isNotEmpty)?.let { ids ->
                if (ids.contains(context.channel.id.toString())) {
                    return false
                }
            }

            exclude.getByPath<List<Any>>("type")?.takeIf(List<*>::isNotEmpty)?.let { types ->
                if (types.contains(context.channel.type.toString())) {
                    return false
                }
            }

            exclude.getByPath<List<Any>>("tags")?.takeIf(List<*>::isNotEmpty)?.let { tags ->
                val availableTags = runBlocking { context.getTags() }
                if (availableTags.intersect(tags).isNotEmpty()) {
                    return false
                }
            }

            // Live Event
            exclude.getByPath<Boolean>("liveEvent")?.let { liveEvent ->
                if (liveEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventStartDate != null &&
                        context.channel.eventEndDate != null &&
                        isLive(context.channel.eventStartDate!!, context.channel.eventEndDate!!, context)) {
                    return false
                }
            }

            // Past Event
            exclude.getByPath<Boolean>("pastEvent")?.let { pastEvent ->
                if (pastEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventEndDate != null &&
                        isPast(context.channel.eventEndDate!!, context)) {
                    return false
                }
            }

            // Upcoming Event
            exclude.getByPath<Boolean>("upcomingEvent")?.let { upcomingEvent ->
                if (upcomingEvent &&
                        context.channel.isEventChannel &&
                        context.channel.eventStartDate != null &&
                        isUpcoming(context.channel.eventStartDate!!, context)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Adds eventRelevanceAfter to the current time in milliseconds, so this bound lies in the
     * future. For example, now 12:00 with a 10-minute margin gives 12:10.
     */
    fun getStartDate(config: AppConfig): Date {
        return Date((calendar.timeInMillis + config.general.eventRelevanceAfter))
    }

    /**
     * Subtracts eventRelevanceBefore, so this bound lies in the past. Now 12:00 with a 10-minute
     * margin gives 11:50.
     */
    fun getEndDate(config: AppConfig): Date {
        return Date(calendar.timeInMillis - config.general.eventRelevanceBefore)
    }

    /**
     * With those example bounds, an event is live if it started by 11:50 and ends after 12:10. An
     * event running 11:00 to 12:05 is therefore not live but counts as past. Each bound reads the
     * clock separately.
     */
    fun isLive(start: Date, end: Date, context: ScreenContext): Boolean {
        return start <= getEndDate(context.appConfig) && end > getStartDate(context.appConfig)
    }

    fun isPast(end: Date, context: ScreenContext): Boolean {
        return end < getStartDate(context.appConfig)
    }

    /**
     * Upcoming means starting after 11:50 in that example, so an event starting at 11:55 is
     * upcoming rather than live.
     */
    fun isUpcoming(start: Date, context: ScreenContext): Boolean {
        return start > getEndDate(context.appConfig)
    }
}
