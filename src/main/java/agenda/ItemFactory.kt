package agenda

import androidx.arch.core.util.Function
import app.article.model.ArticleDetailsWithProfiles
import app.config3.FieldKey
import app.context.AgendaItemContext
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import lordador.GroupByMode
import lordador.LordaDorItem
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Date

/**
 * The paging map functions of [AgendaItemsListViewModel]: kind 0 turns a stored article into its
 * agenda item context, kind 1 turns a page of contexts into cells, one per event (paging's mapByPage keeps a
 * page's size): the first event of each day (or month, as the channel or the style groups the agenda), one whose
 * day differs from that of the dated event before it in the list, shows the date header within its cell.
 */
class ItemFactory<I, O>(private val model: AgendaItemsListViewModel, private val kind: Int) : Function<I, O> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O = when (kind) {
        0 -> (input as ArticleDetailsWithProfiles).let {
            AgendaItemContext(ArticleDetail(it.article, it.source, it.tags, it.authorsProfile), model.host)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val events = input as List<AgendaItemContext>
            val key = model.host.channel.getInfoProperty(FieldKey.GROUP_BY)?.asType(String::class.java, false)
            val groupBy = key?.let { k -> GroupByMode.values().firstOrNull { it.key == k } } ?: model.style.groupBy
            // The day (or month) just before the page in the list as stored now: pages load in any order, and anew
            // each time the channel's articles change, so pages mapped before tell nothing.
            var last = events.firstOrNull()?.let { groupBefore(it.article.id, groupBy) }
            events.map { event ->
                LordaDorItem(event, null, model.style, model.clickHandler).apply {
                    val group = event.getStartDate()?.let { groupStart(it, groupBy) }
                    showHeader = group != null && group != last
                    if (group != null) last = group
                }
            }
        }
    } as O

    // The day (or month) of the nearest dated event before the article [id] in the channel's list (paging threads may block).
    private fun groupBefore(id: Long, groupBy: GroupByMode): Date? = runBlocking {
        val dao = model.host.database.articleDao()
        val ids = dao.findIdsByChannel(model.host.channel.id, model.host.channel.category)
        ids.take(maxOf(ids.indexOf(id), 0)).asReversed().firstNotNullOfOrNull { before ->
            dao.findArticleById(before)?.let { AgendaItemContext(ArticleDetail(it.article, it.source, it.tags, it.authorsProfile), model.host) }?.getStartDate()
        }?.let { groupStart(it, groupBy) }
    }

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
