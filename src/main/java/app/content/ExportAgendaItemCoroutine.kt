/*
 * Builds a calendar insert intent from a stored agenda article and queues it on the insert finder
 * as a StartIntentAction, which starts it when a fragment attaches. Begin, end, all-day, time
 * zone, title, description and location extras are filled from the agenda item.
 */
package app.content

import android.content.Intent
import android.provider.CalendarContract
import app.context.AgendaItemContext
import app.context.ArticleContext
import app.ui.nullIfEmpty
import app.ui.truncate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Export Agenda item to Android built-in calendar with intent
 */
fun ContentNavigation.exportAgendaItemToCalendar(articleId: Long) = GlobalScope.launch {
    // Stops silently, queuing nothing, if the article is missing, is not an agenda item or has no
    // start date.
    val article = database().articleDao().findArticleById(articleId) ?: return@launch
    val agendaItem = ArticleContext.createWithProfiles(article, rootContext)
    if (agendaItem !is AgendaItemContext) return@launch
    val startDate = agendaItem.getStartDate() ?: return@launch

    val intent = Intent(Intent.ACTION_INSERT)
    intent.data = CalendarContract.Events.CONTENT_URI
    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.time) // in ms
    agendaItem.getEndDate()?.let { endDate ->
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.time) // in ms
    }
    if (agendaItem.isAllDay()) {
        intent.putExtra(CalendarContract.Events.ALL_DAY, true)
    }
    intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, agendaItem.eventTimeZone.id)
    agendaItem.headerText?.let { headerText ->
        intent.putExtra(CalendarContract.Events.TITLE, headerText)
    }
    // Newlines inside each part become spaces and the parts are joined by newlines, so speaker
    // "A\nB", no intro and descr "C" give "A B\nC". The text then goes through truncate(320), and
    // nullIfEmpty decides whether the extra is added.
    val description = listOfNotNull(
        agendaItem.getSpeakerText()?.trim()?.replace('\n', ' '),
        agendaItem.article.intro?.trim()?.replace('\n', ' '),
        agendaItem.article.descr?.trim()?.replace('\n', ' ')
    ).joinToString("\n").truncate(320).nullIfEmpty()
    if (description != null) {
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
    }
    agendaItem.getLocationText()?.let { location ->
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
    }
    insertFinder().enqueue(StartIntentAction(intent))
}
