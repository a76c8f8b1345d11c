package agenda

import androidx.arch.core.util.Function
import app.article.model.ArticleDetailsWithProfiles
import app.config3.FieldKey
import app.context.AgendaItemContext
import app.ui.action.CellItem
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import lordador.AgendaDateHeader
import lordador.GroupByMode
import lordador.LordaDorItem
import java.util.Calendar
import java.util.Date

/**
 * The paging map functions of [AgendaItemsListViewModel]: kind 0 turns a stored article into its
 * agenda item context, kind 1 turns a page of contexts into cells, with a date header before the
 * first item of each day (or month, as the channel or the style groups the agenda).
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
            val cells = ArrayList<CellItem>()
            var lastGroup: Date? = null
            for (event in events) {
                val group = event.getStartDate()?.let { groupStart(it, groupBy) }
                if (group != null && group != lastGroup) {
                    cells.add(AgendaDateHeader(group, model.style, event, null))
                    lastGroup = group
                }
                cells.add(LordaDorItem(event, null, model.style, model.clickHandler))
            }
            cells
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
