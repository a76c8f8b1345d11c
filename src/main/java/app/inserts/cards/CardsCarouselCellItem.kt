package app.inserts.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.articles.ArticlesInsert
import app.style.CardStyle
import app.ui.action.CellItem
import app.ui.mapLiveData
import com.ortec.ess7.R
import kotlinx.coroutines.withContext
import tk.n0_2

class CardsCarouselCellItem(n: Insert, cellModel: ChannelContext, map: Map<String, Any?>) : InsertItem(n, cellModel, map) {
    val cellModel: ChannelContext = cellModel
    // Loads the filtered articles in the background and exposes them as card cells.
    val articleCards: LiveData<List<CellItem>> = liveData {
        // The lookup, filtering and mapping run on the n0_2.d dispatcher. The LiveData builder
        // itself starts on the main thread.
        withContext(n0_2.d) {
            // This cast assumes createStyle has produced a CarouselInsert. Any other style throws
            // ClassCastException here.
            val config = getStyle() as CarouselInsert
            val filter = config.getFilter()
            // This cast assumes the insert passed in is an ArticlesInsert. At most
            // getArticleCount() articles are requested.
            val frog = (n as ArticlesInsert).getFilteredArticlesLiveData(filter, cellModel, config.getArticleCount())
            val cards = frog.mapLiveData { articles -> articles.map { article -> ArticleContext.toCellItem(ArticleContext.create(article, cellModel), config) } }
            // emitSource keeps forwarding every later change of the filtered list, so the cards
            // are rebuilt whenever the articles change.
            emitSource(cards)
        }
    }
    override val layoutRes: Int = R.layout.cell_cards_carousel_insert
    override fun getContext(): ScreenContext { return this.cellModel }
    private val stateHolder: Lazy<CarouselItemDecoration> by lazy { lazy { CarouselItemDecoration() } }
    private val cardAdapter by lazy { CarouselCardAdapter() }
    private val cardDiff by lazy { CarouselCardDiff }
    override fun createStyle(): CardStyle { return CarouselInsert(this.cellModel, getSettings()) }
}
