/*
 * Provides the list cell for an articles bricks insert, keeping a single ArticlesBricksAdapter as
 * a field. articleRows fetches filtered articles by that style's selector id on the Default
 * dispatcher. It maps every emitted list to ArticleCells styled with the adapter and the cell's
 * params.
 */
package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.context.ArticleContext
import app.context.ChannelContext
import app.insert.Insert
import app.insert.InsertItem
import app.style.CardStyle
import app.style.StyleAttribute
import app.ui.mapLiveData
import article.ArticleCell
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesBricksCellItem(
    insert: Insert,
    parentContext: ChannelContext,
    params: Map<String, Any?>
) : InsertItem(insert, parentContext, params) {
    /**
     * Built once so createStyle and articleRows share the same style instance.
     */
    val bricksStyle = ArticlesBricksAdapter(context, insert)

    override fun createStyle(): CardStyle {
        return bricksStyle
    }
 val articleRows: LiveData<List<ArticleCell>> = liveData {
        withContext(Dispatchers.Default) {
            val style = bricksStyle
            // The requested count is NUMBER_OF_ARTICLES raised to at least 3: null or 2 gives 3,
            // while 5 stays 5.
            val articles = (insert as ArticlesInsert).getFilteredArticlesLiveData(
                style.getSelectorId(),
                parentContext,
                (style.resolveInteger(
                    StyleAttribute.NUMBER_OF_ARTICLES
                ).takeIf { it != null && it >= 3 } ?: 3)
            )
            emitSource(
                mapLiveData(articles) { articles ->
                    articles.map {
                        ArticleContext.createWithProfiles(it, context).createStyle(
                            style,
                            params,
                            null
                        )
                    }
                })
        }
    }
    val layoutId = R.layout.cell_articles_bricks_insert
    override val viewType: Int
        get() = layoutId

}
