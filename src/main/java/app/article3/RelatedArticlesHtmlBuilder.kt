/*
 * Builds the HTML for a related-articles section: a translated heading followed by a carousel of
 * linked cards, one for each loaded related article that has a web URL. A style attribute sets how
 * many articles the loader is asked for, with 4 when it is not set. Each card has an image block
 * whose background points at a cached-image URL, a byline with source and formatted date, and a
 * description made from intro and teaser text. Returns null when no related articles load, so
 * callers can leave the section out.
 */
package app.article3

import android.net.Uri
import app.context.ArticleContext
import app.html.HtmlElement
import app.html.HtmlTag.ANCHOR
import app.html.HtmlTag.DIV
import app.html.HtmlTag.HEADING4
import app.i18n.UiStringKey
import app.related.RelatedArticlesClient
import app.style.StyleAttribute
import app.net.DateHelper
import app.html2.ImageMediaItem
import app.html2.GalleryEmbed
import app.html2.MediaBlock

class RelatedArticlesHtmlBuilder(
    private val article: ArticleContext
) {
    suspend fun build(): String? {
        // The limit is resolved from NUMBER_OF_RELATED_ARTICLES through ArticleDetailModel; a null
        // result gives 4.
        val maxNumberOfRelatedArticles = ArticleDetailModel(
            article,
            null,
        ).resolveInteger(StyleAttribute.NUMBER_OF_RELATED_ARTICLES)?.toInt() ?: 4
        val relatedArticles = RelatedArticlesClient(
            article.rootContext.source.app.preferences,
            article.rootContext.source.app.serviceFactory
        ).loadRelatedArticles(article, maxNumberOfRelatedArticles)
        // An empty result yields null instead of a heading above an empty carousel.
        if (relatedArticles.isEmpty()) return null
        // The heading element is rendered to a string first and passed as the div's content, while
        // the carousel below collects child elements.
        val rootHtmlElement = HtmlElement(
            DIV,
            mapOf("id" to "related-title"),
            HtmlElement(
                HEADING4,
                article.rootContext.strings.translate(UiStringKey.RELATED_ARTICLES_TITLE)
            ).render()
        )
        val carouselHtmlElement = HtmlElement(DIV, mapOf("class" to "related-carousel"))
        relatedArticles.forEach {
            // Articles without a web URL are skipped, because each card is wrapped in an anchor to
            // that URL.
            val destinationUrl = it.webUrl ?: return@forEach
            val articleContainerHtmlElement = HtmlElement(
                DIV,
                mapOf(
                    "class" to "related-article-container",
                ),
            )
            val mediaItemForCell = it.article.getMediaItemForCell()
            val url = mediaItemForCell?.getUrl()
            // The media URL is percent-encoded so it can sit inside the query string of the
            // cached-image URL built below.
            val url1 = if (url == null) null else {
                Uri.encode(url)
            }
            val width: Int?
            val height: Int?
            var imageUrl: String? = null
            // Without a media URL, imageUrl stays null and that null becomes the background div's
            // data-background value.
            if (url1 != null) {
                // Image items give their original width and height; for gallery embeds and media
                // blocks both dimensions take the item's height; any other type gets 1500 by 1125.
                width = when (mediaItemForCell) {
                    is ImageMediaItem -> {
                        mediaItemForCell.originalWidth
                    }
                    is GalleryEmbed -> {
                        mediaItemForCell.height
                    }
                    is MediaBlock -> {
                        mediaItemForCell.height
                    }
                    else -> {
                        1500
                    }
                }
                height = when (mediaItemForCell) {
                    is ImageMediaItem -> {
                        mediaItemForCell.originalHeight
                    }
                    is GalleryEmbed -> {
                        mediaItemForCell.height
                    }
                    is MediaBlock -> {
                        mediaItemForCell.height
                    }
                    else -> {
                        1125
                    }
                }
                imageUrl = "o4c-cached-image://" +
                        "?url=" +
                        url1 +
                        "&originalWidth=" +
                        width +
                        "&originalHeight=" +
                        height
            }
            val date = DateHelper.format(it.article.cdate)
            // Intro and description are each trimmed and flattened to one line, then joined with a
            // newline; a missing one is dropped, and if both are missing the text is empty.
            val intro = it.article.intro?.toString()?.trim()?.replace("\n", " ")
            val teaser = it.article.descr?.toString()?.trim()?.replace("\n", " ")
            val descrTeaser = listOfNotNull(
                intro,
                teaser
            ).joinToString(
                separator = "\n"
            )
            // The image block holds the lazy background placeholder, a gradient overlay and the
            // title, which falls back to an empty string.
            articleContainerHtmlElement.children += HtmlElement(
                DIV,
                mapOf(
                    "class" to "related-article-image-container mediaItem image",
                ),
                listOf(
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-background-image lazy placeholder",
                            "data-background" to imageUrl
                        )
                    ),
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-image-gradient",
                        )
                    ),
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-title-container",
                        ),
                        listOf(
                            HtmlElement(
                                DIV,
                                mapOf(
                                    "class" to "related-article-title",
                                ),
                                it.title.orEmpty()
                            )
                        )
                    )
                )
            )
            // The byline pairs the source title localized with the article's strings and the
            // formatted creation date.
            articleContainerHtmlElement.children += HtmlElement(
                DIV,
                mapOf(
                    "class" to "related-article-byline-container",
                ),
                listOf(
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-byline-source"
                        ),
                        it.source.localizedTitle(it.strings)
                    ),
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-byline-date"
                        ),
                        date
                    )
                )
            )
            articleContainerHtmlElement.children += HtmlElement(
                DIV,
                mapOf(
                    "class" to "related-article-description-container",
                ),
                listOf(
                    HtmlElement(
                        DIV,
                        mapOf(
                            "class" to "related-article-description",
                        ),
                        descrTeaser
                    )
                )
            )
            // The article element wraps the already rendered container markup
            val articleHtmlElement = HtmlElement(
                DIV,
                mapOf(
                    "class" to "related-article",
                ),
                articleContainerHtmlElement.render()
            )
            // The anchor makes the whole card a link to the article's web URL.
            val anchorHtmlElement = HtmlElement(
                ANCHOR,
                mapOf("href" to destinationUrl),
                listOf(articleHtmlElement)
            )
            carouselHtmlElement.children += anchorHtmlElement
        }
        // Heading and carousel are rendered separately and concatenated, giving two top-level
        // divs.
        return rootHtmlElement.render() + carouselHtmlElement.render()
    }
}
