/*
 * Serves as both paging map functions of the agenda list, switched by kind. The heads map lives as
 * long as this instance, so which event owns a header carries over from page to page. The group
 * key comes from groupStart. The grouping mode comes from the channel's GROUP_BY property, or else
 * from the style.
 */
package agenda

import androidx.arch.core.util.Function
import app.article.model.ArticleDetailsWithProfiles
import app.config3.FieldKey
import app.context.AgendaItemContext
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import lordador.GroupByMode
import lordador.LordaDorItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * The paging map functions of [AgendaItemsListViewModel]: kind 0 turns a stored article into its
 * agenda item context, kind 1 turns a page of contexts into cells, one per event (paging's mapByPage keeps a
 * page's size): the first event of each day (or month, as the channel or the style groups the agenda) shows
 * the date header within its cell.
 */
class ItemFactory<I, O>(private val model: AgendaItemsListViewModel, private val kind: Int) : Function<I, O> {

    // The event that heads each day (or month): pages are mapped in list order, so the first one seen of it.
    private val heads = ConcurrentHashMap<Date, Long>()

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O = when (kind) {
        0 -> (input as ArticleDetailsWithProfiles).let {
            AgendaItemContext(ArticleDetail(it.article, it.source, it.tags, it.authorsProfile), model.host)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val events = input as List<AgendaItemContext>
            val key = model.host.channel.getInfoProperty(FieldKey.GROUP_BY)?.asType(String::class.java, false)
            // A key missing from the channel, or matching no GroupByMode key, falls back to the
            // style's groupBy.
            val groupBy = key?.let { k -> GroupByMode.values().firstOrNull { it.key == k } } ?: model.style.groupBy
            events.map { event ->
                LordaDorItem(event, null, model.style, model.clickHandler).apply {
                    val id = event.article.id
                    // getOrPut records this event only when its group has no head yet, so the
                    // header shows only for the recorded id. With no start date the left side is
                    // null and never equals id. Example: A and B start the same day and A comes
                    // first, so A is stored and shows the header, while B finds A and shows none.
                    showHeader = event.getStartDate()?.let { heads.getOrPut(groupStart(it, groupBy)) { id } } == id
                }
            }
        }
    } as O

    private fun groupStart(date: Date, groupBy: GroupByMode): Date = Calendar.getInstance().run {
        time = date
        if (groupBy == GroupByMode.MONTH) set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }
}
