package app.inserts.cards

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.articles.ArticlesInsert
import app.style.CardStyle
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter
import app.ui.mapLiveData
import article.ArticleCell
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardsCarouselCellItem(n: Insert, cellModel: ChannelContext, map: Map<String, Any?>) : InsertItem(n, cellModel, map) {
    val cellModel: ChannelContext = cellModel
    // Loads the filtered articles in the background and exposes them as card cells.
    val articleCards: LiveData<List<ArticleCell>> = liveData {
        // The lookup, filtering and mapping run on the IO dispatcher. The LiveData builder
        // itself starts on the main thread.
        withContext(Dispatchers.IO) {
            // This cast assumes createStyle has produced a CarouselInsert. Any other style throws
            // ClassCastException here.
            val config = styleSpec as CarouselInsert
            val filter = config.filter
            // This cast assumes the insert passed in is an ArticlesInsert. At most
            // getArticleCount() articles are requested.
            val frog = (n as ArticlesInsert).getFilteredArticlesLiveData(filter, cellModel, config.getArticleCount())
            val cards = mapLiveData(frog) { articles -> articles.map { article -> ArticleContext.createWithProfiles(article, cellModel).createStyle(config, null, null) } }
            // emitSource keeps forwarding every later change of the filtered list, so the cards
            // are rebuilt whenever the articles change.
            emitSource(cards)
        }
    }
    override val viewType: Int = R.layout.cell_cards_carousel_insert
    // Read by the cell_cards_carousel_insert binding: the item decoration, the cards adapter and the page transformer.
    @JvmField val stateHolder: Lazy<CarouselItemDecoration> = lazy { CarouselItemDecoration() }
    @JvmField val defaultState: Lazy<BindingListAdapter<ArticleCell, ViewDataBinding>> = lazy { bindingListAdapter<ArticleCell, ViewDataBinding> { AdapterConfigurer.INSTANCE.invoke(it) } }
    @JvmField val emptyState: Lazy<CarouselPageTransformer> = lazy { CarouselPageTransformer() }
    override fun createStyle(): CardStyle { return CarouselInsert(this.cellModel, styleExtras) }
}
