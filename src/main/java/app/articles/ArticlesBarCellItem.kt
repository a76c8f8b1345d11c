/*
 * Provides the list cell for an articles bar insert. Its card style is an ArticlesBarAdapter built
 * from the parent channel context. articleRows reads the selector id and article count from that
 * style and fetches filtered articles from the insert on the Default dispatcher. It then turns
 * each article into an ArticleCell styled by the same adapter.
 */
package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.style.CardStyle
import app.ui.mapLiveData
import article.ArticleCell
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesBarCellItem(
    insert: Insert,
    val parentContext: ChannelContext,
    params: Map<String, Any?>
) : InsertItem(insert, parentContext, params) {
    override fun createStyle(): CardStyle {
        return ArticlesBarAdapter(parentContext, insert)
    }

    val articleRows: LiveData<List<ArticleCell>> = liveData {
        withContext(Dispatchers.Default) {
            // Both casts throw ClassCastException unless styleSpec is an ArticlesBarAdapter and
            // the insert is an ArticlesInsert.
            val style = (styleSpec as ArticlesBarAdapter)
            val articles = (insert as ArticlesInsert).getFilteredArticlesLiveData(
                style.getSelectorId(),
                parentContext,
                style.getArticleCount()
            )
            emitSource(
                mapLiveData(articles) { articles ->
                    articles.map {
                        ArticleContext.createWithProfiles(it, parentContext).createStyle(style, null, null)
                    }
                })
        }
    }
    val layoutId = R.layout.cell_articles_bar_insert
    override val viewType: Int
        get() = layoutId
}
