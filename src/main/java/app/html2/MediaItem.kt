/*
 * Holds the shared base of article media items and parses a JSON array of media maps into typed
 * items. parseMediaItems decodes the array and maps each entry's type string to a MediaType
 * through MediaType.fromString. It then builds the matching subclass, dropping entries whose type,
 * URL or required fields are missing. extractUrl supplies the URL for most types, adding urlParams
 * and optionally the article id as query parameters to non-local links. Each item keeps its raw
 * map, and shared values such as id, mimeType, featured and isLocal are read from it.
 */
package app.html2

import android.net.Uri
import android.util.Log
import app.context.ArticleContext
import app.survey.ui.FormType
import com.squareup.moshi.Types
import json.getJsonValue
import json.mapType
import json.moshi

open class MediaItem(
    @JvmField protected val data: Map<String, Any>,
    val type: MediaType
) {

    /**
     * Subclasses override these; the base versions all return null.
     */
    open fun renderFeatured(articleContext: ArticleContext) : String? = null
    open fun renderHtml(articleContext: ArticleContext) : String? = null
    open fun getUrl() : String? = null
    /**
     * mediaId and mimeType are read once at construction, while isFeatured and isLocal re-read the
     * map on every access.
     */
    @JvmField val mediaId = data.getJsonValue("id").asInt()
    @JvmField val mimeType = data.getJsonValue("mimeType").asType(String::class.java, false)

    /**
     * Several encodings of the flag are accepted. A boolean is used as is, an integer counts only
     * when it is 1, and otherwise only the string "1" is true, so a missing value gives false.
     */
    val isFeatured : Boolean get() {
        val value = data.getJsonValue("featured")
        return value.asBoolean()
            ?: value.asInt()?.let{ it == 1 }
            ?: (value.asType(String::class.java, false) == "1")
    }
    val isLocal get() = data.getJsonValue("isLocal").asBoolean() ?: false

    companion object {
        fun extractUrl(data: Map<String, Any>, articleId: Long?) : String? {
            // url takes priority over link, and with neither the function returns null.
            var url= data.getJsonValue("url").asType(String::class.java, false)    // String
                ?: data.getJsonValue("link").asType(String::class.java, false)   // String
                ?: return null

            val urlParams = data.getJsonValue("urlParams").asType(Map::class.java, false) as Map<String, Any>?
            val isLocalUrl = data.getJsonValue("isLocal").asBoolean() ?: false

            // Local links are returned unchanged, without urlParams or the article id. For a
            // remote link L with urlParams {q: "1"} and article id 7, the result is
            // L?q=1&o4c_art=7, with the parameters in that order.
            if(!isLocalUrl) {
                val uriBuilder = Uri.parse(url).buildUpon()

                urlParams?.forEach {
                    val value = it.value
                    if (value is String) {
                        uriBuilder.appendQueryParameter(it.key, value)
                    } else {
                        // A non-string parameter gives no URL, so the caller drops this entry.
                        Log.w("Media", "Value type ${value.javaClass.simpleName} cannot be added to url parameter list")
                        return null
                    }
                }
                articleId?.let {
                    uriBuilder.appendQueryParameter("o4c_art", it.toString())
                }
                url = uriBuilder.build().toString()
            }
            return url
        }

        fun parseMediaItems(mediaJson: String, articleId: Long) : List<MediaItem> {
            // Malformed JSON or a null decode result gives an empty list rather than an exception.
            val list = runCatching {
                moshi.adapter<List<Map<String, Any>>>(Types.newParameterizedType(List::class.java, mapType)).fromJson(mediaJson)
            }.getOrNull() ?: emptyList()

            // A bad entry is skipped rather than failing the whole list: this happens when its
            // type is missing or unknown, or when its branch returns null.
            return list.mapNotNull {
                val typeValue = it.getJsonValue("type").asType(String::class.java, false)
                if(typeValue == null) {
                    Log.w("Media", "❌ This mediaItem does not have a type:\n$it")
                    return@mapNotNull null
                }
                val mediaType = MediaType.fromString(typeValue)
                if(mediaType == null) {
                    Log.w("Media", "❌ Found unsupported mediaItem type: '$typeValue'")
                    return@mapNotNull null
                }

                when (mediaType) {
                    MediaType.IMAGE                   -> ImageMediaItem.create(it, MediaType.IMAGE, articleId)
                    // Each gallery entry is built as an IMAGE item through ImageMediaItem.create.
                    // Entries that create rejects are skipped, and a gallery left with no images
                    // is dropped.
                    MediaType.GALLERY                 -> {
                        val list = it.getJsonValue("gallery").decodeList<Map<String, Any>>(mapType)
                        val items = list.mapNotNull { ImageMediaItem.create(it, MediaType.IMAGE, articleId) }
                        if(items.isEmpty()) return@mapNotNull null
                        GalleryEmbed(items, it, mediaType)
                    }
                    MediaType.MS_STREAM_VIDEO         -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        val name = "o4c-external-media"
                        // The source URL is encoded into the o4c-external-media scheme together
                        // with the enum's mediaTypeName, giving type=msStreamVideo.
                        val msStreamUrl = "$name://?url=${Uri.encode(url)}&type=${mediaType.mediaTypeName}"

                        MssVideoEmbed(msStreamUrl, it, mediaType, articleId)
                    }
                    MediaType.WIDGET                  -> WidgetBlock(it, mediaType)
                    MediaType.BRIGHT_COVE_VIDEO       -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        BrightcoveEmbed(url, it, mediaType, articleId)
                    }
                    MediaType.LINK                    -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        LinkMediaEmbed(url, it, mediaType)
                    }
                    MediaType.EMBEDDED_TWEET          -> TwitterEmbed(it, mediaType)
                    MediaType.YOUTUBE_VIDEO,
                    MediaType.FACEBOOK_VIDEO,
                    MediaType.OFFICE_365_VIDEO,
                    MediaType.VIMEO_VIDEO,
                    MediaType.QUADIA_VIDEO,
                    MediaType.WISTA_VIDEO,
                    MediaType.QUMU_VIDEO,
                    MediaType.VIXY_VIDEO              -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        VideoEmbed(url, it, mediaType, articleId)
                    }
                    MediaType.HTML                    -> HtmlEmbed(it, mediaType)
                    MediaType.PDF                     -> {
                        // Only PDF, AUDIO and FILE_ATTACHMENT pass the article id into extractUrl,
                        // so only their URLs carry o4c_art. The other URL branches pass null there
                        // and give the id to their constructor where it takes one.
                        val url = extractUrl(it, articleId)
                            ?: return@mapNotNull null
                        PdfEmbed(url, it, mediaType)
                    }
                    MediaType.ADDIN_VIMEO             -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        VideoEmbed(url, it, mediaType, articleId)
                    }
                    MediaType.AUDIO                   -> {
                        val url = extractUrl(it, articleId)
                            ?: return@mapNotNull null
                        AudioEmbed(url, it, mediaType, articleId)
                    }
                    MediaType.VIDEO,
                    MediaType.MP4A                    -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        VideoBlock(url, it, mediaType, articleId)
                    }
                    MediaType.FILE_ATTACHMENT         -> {
                        val url = extractUrl(it, articleId)
                            ?: return@mapNotNull null
                        DocumentEmbed(url, it, mediaType)
                    }
                    MediaType.FORM                    -> {
                        // A form needs a numeric formId, truncated to Int, and a formType string
                        // equal to some FormType's value; lacking either, the entry is dropped.
                        val formIntId = it.getJsonValue("formId").asDouble()?.toInt() ?: return@mapNotNull null
                        val formTypeString = it.getJsonValue("formType").asType(String::class.java, false) ?: return@mapNotNull null
                        val formType = FormType.values().firstOrNull{ it.value == formTypeString } ?: return@mapNotNull null
                        FormEmbed(formIntId, formType, it, mediaType)
                    }
                    MediaType.SOUNDCLOUD              -> {
                        val url = extractUrl(it, null)
                            ?: return@mapNotNull null
                        MediaBlock(url, it, mediaType, articleId)
                    }
                    MediaType.AUDIO_LIST              -> AudioPlayerBlock(it, mediaType)
                }
            }
        }
    }
}
