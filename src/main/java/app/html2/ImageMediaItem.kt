/*
 * Builds an image media item from a parsed JSON media map and renders it as HTML. The companion
 * create picks the link and size, preferring the full.* keys, and returns null when there is no
 * link or the image is too small. Both render methods share buildImage, which puts three parts in
 * a DIV: a lazy background placeholder, a spinner and a spacer whose padding sets the height from
 * the aspect ratio. renderHtml wraps the image in a size-classed container with an optional
 * caption, while renderFeatured only adds the featured class.
 */
package app.html2

import android.net.Uri
import app.context.ArticleContext
import app.detection.formatDecimal
import app.html.HtmlElement
import app.html.HtmlTag
import app.ui.nullIfEmpty
import json.getJsonValue

class ImageMediaItem(@JvmField val coverImageLink: String, @JvmField val originalWidth : Int, @JvmField val originalHeight : Int, val title: String?, val caption: String?, data: Map<String, Any>, type: MediaType)
    : DimensionedEmbed(data, type) {

    companion object {
        fun create(data: Map<String, Any>, type: MediaType, articleId: Long?) : ImageMediaItem? {

            // The full.url key wins over url, and a map with neither yields no item.
            var coverImageLink = data.getJsonValue("full.url").asType(String::class.java, false)
                ?: data.getJsonValue("url").asType(String::class.java, false) // String?
            if(coverImageLink == null) return null

            val isLocalUrl = data.getJsonValue("isLocal").asBoolean() ?: false
            // Only remote links get the o4c_art query parameter with the article id; local links
            // are left unchanged.
            if(!isLocalUrl && articleId != null) {
                val parse = Uri.parse(coverImageLink)
                var uriBuilder = parse?.buildUpon()
                uriBuilder = uriBuilder?.appendQueryParameter("o4c_art", articleId.toString())
                coverImageLink = uriBuilder?.build().toString()
            }

            // Sizes are read as doubles and truncated, so 640.9 becomes 640; full.w and full.h
            // take priority over w and h.
            var originalWidth = data.getJsonValue("full.w").asDouble()?.toInt()
                ?: data.getJsonValue("w").asDouble()?.toInt()
            var originalHeight = data.getJsonValue("full.h").asDouble()?.toInt()
                ?: data.getJsonValue("h").asDouble()?.toInt()

            if(originalWidth != null && originalHeight != null) {
                // Images with an area under 9 pixels are dropped: 2 by 4 gives 8 and returns null,
                // while 3 by 3 gives 9 and is kept.
                if(originalWidth * originalHeight < 9) return null
            } else {
                // Without both dimensions a default size is used
                originalWidth = 1024
                originalHeight = 576
            }

            val title = data.getJsonValue("meta.title").asType(String::class.java, false)
            val caption = data.getJsonValue("meta.caption").asType(String::class.java, false)

            return ImageMediaItem(coverImageLink, originalWidth, originalHeight, title, caption, data, type)
        }
    }

    override fun renderFeatured(articleContext: ArticleContext): String {
        val embed = buildImage()
        embed.addClass("featured")
        return embed.render()
    }

    override fun renderHtml(articleContext: ArticleContext): String {

        val image = buildImage()

        val captionHtml = caption.nullIfEmpty()?.let{ text ->
            HtmlElement(HtmlTag.FIGCAPTION, text)
        }

        // The size class is the label of the first Breakpoint whose maxWidth is above the original
        // width, or XLARGE when none is.
        val element = HtmlElement(HtmlTag.DIV, mapOf(
            "class" to "mediaItemContainer " + (Breakpoint.values().firstOrNull { originalWidth < it.maxWidth } ?: Breakpoint.XLARGE).label
        ))
        element.addElement(image)
        captionHtml?.let { element.addElement(it) }
        return element.render()
    }

    fun hasLink(): Boolean {
        return data.getJsonValue("hasLink").asBoolean() ?: false
    }

    private fun buildImage(): HtmlElement {
        val image = HtmlElement(HtmlTag.DIV, mapOf(
            "class" to "mediaItem image"
        ))

        if(!hasLink()) {
            image.addClass("clickable")
        }

        // With a media id the element carries that id; without one, the encoded image link goes
        // into a data-link URI instead.
        if(mediaId != null) {
            image.setAttribute("data-mediaitem", mediaId)
        } else {
            image.setAttribute("data-link", "o4c-show-image://?url=${Uri.encode(coverImageLink)}")
        }

        val backgroundStyle = when(isLocal) {
            true -> "o4c-local-content-uri://?uri=${Uri.encode(coverImageLink)}"
            else -> "o4c-cached-image://?url=${Uri.encode(coverImageLink)}&originalWidth=${originalWidth}&originalHeight=${originalHeight}"
        }
        val background = HtmlElement(HtmlTag.DIV, mapOf(
            "class" to "lazy placeholder",
            "data-background" to backgroundStyle
        ))
        image.addElement(background)

        val spinner = HtmlElement(HtmlTag.DIV, mapOf(
            "class" to "spinner"
        ))
        spinner.addElement( HtmlElement(HtmlTag.DIV) )
        spinner.addElement( HtmlElement(HtmlTag.DIV) )
        spinner.addElement( HtmlElement(HtmlTag.DIV) )
        spinner.addElement( HtmlElement(HtmlTag.DIV) )
        image.addElement(spinner)

        // For the default 1024 by 576 size the ratio is 0.5625, so the spacer gets a padding-top
        // of formatDecimal(56.25) percent. A NaN ratio, as from 0 divided by 0, adds no spacer.
        val aspectRatio = originalHeight.toDouble() / originalWidth.toDouble()
        if(!aspectRatio.isNaN()) {
            val percentage = formatDecimal(aspectRatio * 100)
            val heightElement = HtmlElement(HtmlTag.DIV, mapOf(
                "style" to "padding-top: ${percentage}%"
            ))
            image.addElement(heightElement)
        }

        return image
    }

    override fun getUrl(): String = coverImageLink
    override fun getWidth(): Int = originalWidth
    override fun getHeight(): Int = originalHeight
}
