/*
 * Builds a filtered, ordered SQL query over channels from a JSON-like selector and runs it once,
 * for a single row, or as live sections with their children. buildQuery is the shared step: it
 * scopes rows to root channels or to the parent's children, adds include and exclude filters by
 * id, type, tag and event timing, then orders the result. Event timing compares stored dates
 * against cutoffs taken from one lazily captured moment shifted by config offsets. all, first and
 * channelSectionsLive each call buildQuery and hand the SQL to the channel DAO of the parent's
 * database.
 */
package app.context

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.article.BasicChannel
import app.config2.AppConfig
import app.query.SqlQueryBuilder
import app.ui.DistinctListObserver
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Nothing here is mutable, but the captured calendar moment makes a selector reusable only while
 * that moment is still a meaningful "now".
 */
class ChannelContextSelector(val selector: Map<String, Any>?, val parent: ScreenContext) {

    /**
     * Calendar.getInstance records the current time once, so every cutoff from this selector,
     * across repeated buildQuery calls, is measured from the first access.
     */
    val calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * All reads go through this DAO taken from the parent's database when the selector is
     * constructed.
     */
    val repository = parent.database.channelDao()

    /**
     * Subtracts the eventRelevanceAfter offset, in milliseconds, from the captured moment; with an
     * offset of 3600000 the cutoff is one hour before that moment.
     */
    fun formatRelevanceAfter(config: AppConfig): String {
        return SimpleDateFormat(BasicChannel.eventDateFormat).format(Date(calendar.timeInMillis - config.general.eventRelevanceAfter))
    }

    /**
     * Same as formatRelevanceAfter with the eventRelevanceBefore offset, formatted with the
     * channel event date pattern so it can be compared with stored dates in SQL.
     */
    fun formatRelevanceBefore(config: AppConfig): String {
        return SimpleDateFormat(BasicChannel.eventDateFormat).format(Date(calendar.timeInMillis - config.general.eventRelevanceBefore))
    }

    /**
     * Any exception while reading the selector is logged and the query keeps whatever filters were
     * added before the failure, still with ordering applied.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildQuery(): SqlQueryBuilder {
        val query = SqlQueryBuilder("channel")

        try {
            val channel = parent as? ChannelContext
            // A parent that is not a ChannelContext scopes results to root channels, otherwise to
            // rows linked to that channel through channelchannel.
            if (channel == null) {
                query.whereWithArg("root = ?", true)
            } else {
                val subquery = SqlQueryBuilder("channelchannel", "childId AS id")
                subquery.whereWithArg("parentId=?", channel.channel.id)
                query.whereInSubquery("id", subquery)
            }

            // Every query, whatever the selector, is restricted to this category.
            query.whereWithArg("category=?", "platform_channel")

            // Both parts are optional; a null selector or missing key skips that whole block.
            val include = selector?.getJsonValue("include")?.asType(Map::class.java, true) as Map<String, Any>?
            val exclude = selector?.getJsonValue("exclude")?.asType(Map::class.java, true) as Map<String, Any>?

            include?.let { includeSelector ->
                (includeSelector.getJsonValue("id").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        val numericIds = ids.mapNotNull { it.toLongOrNull() }
                        // Non-numeric ids are dropped, so ["12", "abc"] filters on 12 only, and a
                        // list with no numeric ids adds no id filter at all.
                        if (numericIds.isNotEmpty()) {
                            query.whereIn("id", numericIds)
                        }
                    }

                (includeSelector.getJsonValue("type").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { query.whereIn("type", it) }

                (includeSelector.getJsonValue("tags").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // A channel matches if it carries any one of the listed tags.
                        val subquery = SqlQueryBuilder("channeltag", "DISTINCT channelId")
                        subquery.whereIn("tag", it)
                        query.whereInSubquery("channel.id", subquery)
                    }

                // Live means started at or before now minus eventRelevanceBefore and ending after
                // now minus eventRelevanceAfter.
                val liveEvent = includeSelector.getJsonValue("liveEvent").asBoolean()
                if (liveEvent == true) {
                    query.whereWithArg("type=?", "event")
                    query.where("eventStart IS NOT NULL AND eventEnd IS NOT NULL AND datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?)",
                        listOf(formatRelevanceBefore(parent.appConfig), formatRelevanceAfter(parent.appConfig))
                    )
                }

                // Once an earlier event filter is set, further event filters are OR-ed to it
                val upcomingEvent = includeSelector.getJsonValue("upcomingEvent").asBoolean()
                // Upcoming means a start after the eventRelevanceBefore cutoff.
                if (upcomingEvent == true) {
                    if (liveEvent == true) {
                        query.orWhere("type=? AND eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)", listOf("event", formatRelevanceBefore(parent.appConfig)))
                    } else {
                        query.whereWithArg("type=?", "event")
                        query.whereWithArg("eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)", formatRelevanceBefore(parent.appConfig))
                    }
                }

                // Past means an end before the eventRelevanceAfter cutoff.
                val pastEvent = includeSelector.getJsonValue("pastEvent").asBoolean()
                if (pastEvent == true) {
                    // Any earlier event flag already narrowed to events, so this one is added with
                    // orWhere and carries its own type check.
                    if (liveEvent == true || upcomingEvent == true) {
                        query.orWhere("type=? AND eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)", listOf("event", formatRelevanceAfter(parent.appConfig)))
                    } else {
                        query.whereWithArg("type=?", "event")
                        query.whereWithArg(" eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)", formatRelevanceAfter(parent.appConfig))
                    }
                }
            }

            // Exclusions are applied after inclusions and add further conditions to the same
            // query.
            exclude?.let { excludeSelector ->
                (excludeSelector.getJsonValue("id").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        val numericIds = ids.mapNotNull { it.toLongOrNull() }
                        // As with include, unparseable ids are ignored rather than excluded.
                        if (numericIds.isNotEmpty()) {
                            query.whereNotIn("id", numericIds)
                        }
                    }

                (excludeSelector.getJsonValue("type").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { query.whereNotIn("type", it) }

                (excludeSelector.getJsonValue("tags").asType(List::class.java, true) as? List<String>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Removes every channel that carries at least one of the listed tags.
                        val subquery = SqlQueryBuilder("channeltag", "DISTINCT channelId")
                        subquery.whereIn("tag", it)
                        query.whereNotInSubquery("channel.id", subquery)
                    }

                val liveEvent = excludeSelector.getJsonValue("liveEvent").asBoolean()
                if (liveEvent == true) {
                    // Non-event channels remain; of event channels, only those with both dates set
                    // remain, minus the ones live at that moment.
                    query.where("(type IS NOT ? OR (eventStart IS NOT NULL AND eventEnd IS NOT NULL AND NOT (datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?))))",
                        listOf("event", formatRelevanceBefore(parent.appConfig), formatRelevanceAfter(parent.appConfig))
                    )
                }

                val upcomingEvent = excludeSelector.getJsonValue("upcomingEvent").asBoolean()
                if (upcomingEvent == true) {
                    // Non-event channels remain; of event channels, only those with a start date
                    // remain, minus the upcoming ones.
                    query.where("(type IS NOT ? OR (eventStart IS NOT NULL AND NOT datetime(eventStart) > datetime(?)))", listOf("event", formatRelevanceBefore(parent.appConfig)))
                }

                val pastEvent = excludeSelector.getJsonValue("pastEvent").asBoolean()
                if (pastEvent == true) {
                    // Non-event channels remain; of event channels, only those with an end date
                    // remain, minus the past ones.
                    query.where("(type IS NOT ? OR (eventEnd IS NOT NULL AND NOT datetime(eventEnd) < datetime(?)))", listOf("event", formatRelevanceAfter(parent.appConfig)))
                }
            }
        } catch (e: Throwable) {
            // Errors are swallowed here so callers always get a runnable query.
            Log.e("ChannelContextSelector", "Error processing selector data", e)
        }

        // user_sort decides order first; sort only orders rows with equal user_sort.
        query.orderBy("user_sort", true)
        query.orderBy("sort", true)
        return query
    }

    /**
     * Runs the query once and wraps each row with this selector's parent.
     */
    suspend fun all(): List<ChannelContext> {
        val query = buildQuery()
        return repository.queryChannels(query.build()).map { wrapChannel(it) }
    }

    suspend fun first(): ChannelContext? {
        val query = buildQuery()
        // Limit is applied after ordering, so this is the top row by user_sort then sort.
        query.limit(1)
        return repository.queryChannels(query.build()).firstOrNull()?.let { ChannelContext(it, parent) }
    }

    /**
     * Each top-level match becomes a section; its children are fetched by its id and category.
     */
    fun channelSectionsLive(): LiveData<List<Pair<ChannelContext, List<ChannelContext>>>> {
        val query = buildQuery()
        val channelsLive = repository.queryChannelsLive(query.build())
        val result = MediatorLiveData<List<BasicChannel>>()
        // The section list is pushed into result through DistinctListObserver rather than
        // directly.
        result.addSource(channelsLive, DistinctListObserver(result))
        // Each section is paired with its child channels; sections without children are left out
        return Transformations.switchMap(result) { sections ->
            liveData {
                // Child lookups are database reads, so they run on the IO dispatcher; switchMap
                // drops the block of an older section list when a new one arrives.
                withContext(Dispatchers.IO) {
                    val value = sections.mapNotNull { section ->
                        val sectionContext = ChannelContext(section, parent)
                        // One child query is issued per section.
                        val children = repository
                            .getChannelsByIdAndType(section.id, section.category)
                            .map { ChannelContext(it, parent) }
                        if (children.isNotEmpty()) {
                            sectionContext to children
                        } else {
                            null
                        }
                    }
                    emit(value)
                }
            }
        }
    }

    /**
     * Used by all; first builds the same wrapper inline.
     */
    fun wrapChannel(channel: BasicChannel): ChannelContext = ChannelContext(channel, parent)
}
