/*
 * Builds the grid cell model for a channel thumbnail and exposes its title and background image as
 * LiveData. The title starts from the channel's intro info and may be replaced by the first
 * article's title. The image is recomputed on Dispatchers.Default whenever the observed page of
 * channel articles changes. It falls back through channel info, article media and style
 * attributes.
 */
package app.channel.grid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.article.model.ArticleDetailsWithProfiles
import app.context.ChannelContext
import app.config3.FieldKey as InfoField
import app.style.StyleAttribute
import app.ui.model.BaseCard
import app.ui.setValueSafely
import com.renmetix.androidcore.grid.GridLayoutType
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers

open class ChannelThumbCellItem constructor(channelContext: ChannelContext, extras: Map<String, Any?>) :
    ChannelItem(channelContext, extras) {
    /**
     * Writable backing for title; the article-page coroutine below writes to it through
     * setValueSafely.
     */
    private val _title: MutableLiveData<String?>
    val title: LiveData<String?>
    val backgroundImage: LiveData<String?>
    protected open val thumbCell: BaseCard
        get() = super.styleSpec as BaseCard

    /**
     * Width hint for the cell: 160 for the BAR grid layout and null for every other layout.
     */
    val preferredWidth: Float?

    init {
        // The channel's INTRO info as a String, or null when absent; it stays the title unless an
        // article title replaces it.
        val intro =
            item.channel.getInfoProperty(InfoField.INTRO)?.asType(String::class.java, true)
        this._title = MutableLiveData(intro)
        this.title = this._title
        // Matches the style's layout string to a GridLayoutType code; a missing or unknown string
        // gives null.
        val gridLayout =
            styleSpec.resolveString(StyleAttribute.GRID_LAYOUT_TYPE)?.let { layoutType ->
                GridLayoutType.values().firstOrNull { it.code == layoutType }
            }
        // Null counts as ROWS, so a code that matches no GridLayoutType gives null rather than
        // 160.
        if ((gridLayout ?: GridLayoutType.ROWS) == GridLayoutType.BAR) {
            val maxWidth = 160.0F
            this.preferredWidth = maxWidth
        } else {
            this.preferredWidth = null
        }
        // Each emission of the channel's first page (20 articles requested) swaps in a fresh
        // liveData block through switchMap, so the title and image are worked out again for each
        // page.
        this.backgroundImage = channelContext.thumbnailFactory.repository.observeArticlesPage(
            channelContext.channel.id,
            channelContext.channel.category,
            20
        ).switchMap {
            liveData(Dispatchers.Default){

                // Records whether the title came from the first article; if so, the same article
                // later supplies the image.
                var isTitleAdded = false
                if (thumbCell.isShowBody) {
                    if (thumbCell.resolveBoolean(
                            StyleAttribute.USE_ARTICLE_TITLE
                        )
                        == true
                    ) {
                        // False when the page is empty or the first title is null or blank, which
                        // keeps the intro title.
                        val hasNonBlankTitle: Boolean = it.firstOrNull()?.article?.title?.isNotBlank()
                            ?: false
                        if (hasNonBlankTitle) {
                            isTitleAdded = true
                            _title.setValueSafely(it.firstOrNull()?.article?.title)
                        }
                    }
                }


                // A THUMB_IMAGE set on the channel takes precedence over every article and style
                // image.
                val image: String? =
                    item.channel.getInfoProperty(InfoField.THUMB_IMAGE)
                        ?.asType(String::class.java, true)
                if (image != null) {
                    emit(image)
                } else if (thumbCell.isShowImage) {
                    // With no article title in use, the first article with coverMedia true is
                    // chosen; if no article matches, the result is null.
                    val coverArticle: ArticleDetailsWithProfiles? =
                        if (isTitleAdded) it.firstOrNull()
                            else it.firstOrNull { (it.article?.coverMedia ?: false) == true }
                    val media: String? =
                        coverArticle?.article?.getMediaItemForCell()?.getUrl()
                    // If no URL is found here, nothing is emitted for this page.
                    if (media != null) {
                        emit(media)
                    }
                } else {
                    // Without image display, the order is the channel's DEFAULT_IMAGE, then the
                    // style's BACKGROUND_IMAGE, then an explicit null.
                    val image: String? = item.channel.getInfoProperty(InfoField.DEFAULT_IMAGE)
                        ?.asType(String::class.java, true)
                    if (image != null) {
                        emit(image)
                    } else {
                        val background: String? =
                            thumbCell.resolveString(StyleAttribute.BACKGROUND_IMAGE)
                        if (background != null) {
                            emit(background)
                        } else {
                            emit(null)
                        }
                    }
                }
            }
        }
    }

    override val viewType: Int = R.layout.cell_channel_thumb

    override fun createStyle(): BaseCard {
        return BaseCard(
            item,
            super.extras
        )
    }
}
