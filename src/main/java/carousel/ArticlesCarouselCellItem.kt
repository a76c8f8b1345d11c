/*
 * Carousel insert cell that shows a styled row of filtered articles for a channel, and is enabled
 * only while the window is wider than it is tall. createStyle supplies a CarouselConfig whose
 * filter and article count drive the article query in articleRows. enabledLive and articleRows are
 * LiveData streams that a view can observe.
 */
package carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.articles.ArticlesInsert
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.core.PluginEngine
import app.insert.Insert
import app.insert.InsertItem
import app.style.CardStyle
import app.ui.mapLiveData
import article.ArticleCell
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesCarouselCellItem(
    insert: Insert,
    val channel: ChannelContext,
    params: Map<String, Any>
) : InsertItem(insert, channel, params) {

    override val viewType: Int = R.layout.cell_articles_carousel_insert

    //Enable this insert only if the app is currently displayed in landscape orientation
    val enabledLive: LiveData<Boolean> = mapLiveData(PluginEngine.from(channel.applicationModel.appContext).windowSizeTopic) {
        // For example, 1920 by 1080 gives true, while 1080 by 1920 or a square window gives false.
        it!!.width > it.height
    }

    val articleRows: LiveData<List<ArticleCell>> = liveData {
        withContext(Dispatchers.Default) {
            // The cast throws ClassCastException if styleSpec is not a CarouselConfig.
            val config = styleSpec as CarouselConfig
            val articles = insert as ArticlesInsert
            val articlesFilter = articles.getFilteredArticlesLiveData(config.filter, channel, config.articleCount)
            // emitSource makes this LiveData follow the mapped stream, so each new filtered list
            // is rebuilt into a fresh list of styled cells.
            emitSource(mapLiveData(articlesFilter) { articles ->
                    articles!!.map { article ->
                        ArticleContext.createWithProfiles(article, channel).createStyle(config, null, null)
                    }
                })
        }
    }

    val screenContext: ScreenContext
        get() = channel

    override fun createStyle(): CardStyle {
        val style = styleExtras
        return CarouselConfig(channel, style)
    }
}
