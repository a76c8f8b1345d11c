package agenda

import androidx.arch.core.util.Function
import app.article.model.ArticleDetailsWithProfiles
import app.context.AgendaItemContext
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import lordador.LordaDorItem

/**
 * The paging map functions of [AgendaItemsListViewModel]: kind 0 turns a stored article into its
 * agenda item context, kind 1 turns a page of contexts into their agenda cells.
 */
class ItemFactory<I, O>(private val model: AgendaItemsListViewModel, private val kind: Int) : Function<I, O> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O = when (kind) {
        0 -> (input as ArticleDetailsWithProfiles).let {
            AgendaItemContext(ArticleDetail(it.article, it.source, it.tags, it.authorsProfile), model.host)
        }
        // One cell per item: paging's mapByPage keeps a page's size. Each agenda cell shows its own date header
        // (AgendaItemBinding builds it from the item's start).
        else -> (input as List<AgendaItemContext>).map { LordaDorItem(it, null, model.style, model.clickHandler) }
    } as O
}
