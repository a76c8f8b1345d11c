/*
 * Lists the media kinds an article can hold, each with a mediaTypeName, and maps the raw type
 * strings found in media JSON onto them. fromString accepts its own aliases and does not consult
 * mediaTypeName. For example, "yt-video" gives YOUTUBE_VIDEO, but that kind's own name
 * "youTubeVideo" is not matched.
 */
package app.html2

import android.util.Log

/**
 * Represents a MediaType
 */
enum class MediaType(val mediaTypeName: String) {
    IMAGE("image"),
    GALLERY("gallery"),
    VIDEO("video"),
    YOUTUBE_VIDEO("youTubeVideo"),
    FACEBOOK_VIDEO("facebookVideo"),
    VIMEO_VIDEO("vimeoVideo"),
    QUADIA_VIDEO("quadiaVideo"),
    WISTA_VIDEO("wistaVideo"),
    QUMU_VIDEO("qumuVideo"),
    VIXY_VIDEO("vixyVideo"),
    BRIGHT_COVE_VIDEO("brightCoveVideo"),
    OFFICE_365_VIDEO("office365Video"),
    MP4A("mp4a"),
    SOUNDCLOUD("soundcloud"),
    EMBEDDED_TWEET("embeddedTweet"),
    PDF("pdf"),
    FILE_ATTACHMENT("file"),
    WIDGET("o4c-widget"),
    MS_STREAM_VIDEO("msStreamVideo"),
    ADDIN_VIMEO("addin-vimeo"),
    AUDIO("audio"),
    AUDIO_LIST("audioList"),
    FORM("form"),
    HTML("html"),
    LINK("link");

    companion object {
        fun fromString(string: String): MediaType? {
            // Matching is exact and case-sensitive. The image MIME types and "img" all give IMAGE,
            // while the plain "image" is not among them. "iframe", "html" and "script" all give
            // HTML.
            return when(string) {
                "image/jpg",
                "image/jpeg",
                "image/png",
                "image/gif",
                "img"                       -> IMAGE
                "slideshow",
                "galery",
                "gallery"                   -> GALLERY
                "mp4-video",
                "video"                     -> VIDEO
                "o4c-form"                  -> FORM
                "yt-video"                  -> YOUTUBE_VIDEO
                "facebook-video"            -> FACEBOOK_VIDEO
                "vimeo-video"               -> VIMEO_VIDEO
                "quadia-video"              -> QUADIA_VIDEO
                "wistia"                    -> WISTA_VIDEO
                "qumu-video"                -> QUMU_VIDEO
                "addin-vimeo"               -> ADDIN_VIMEO
                "vixy-video"                -> VIXY_VIDEO
                "brightcove-video",
                "brightcove-protected-video"-> BRIGHT_COVE_VIDEO
                "msstream-video"            -> MS_STREAM_VIDEO
                "office365video"            -> OFFICE_365_VIDEO
                "audio-list"                -> AUDIO_LIST
                "mp4a"                      -> MP4A
                "audio"                     -> AUDIO
                "soundcloud"                -> SOUNDCLOUD
                "embedded-tweet"            -> EMBEDDED_TWEET
                "pdf"                       -> PDF
                "file"                      -> FILE_ATTACHMENT
                "o4c-widget"                -> WIDGET
                "iframe",
                "html",
                "script"                    -> HTML
                "link"                      -> LINK
                else -> {
                    // An unmatched string is logged and mapped to null, and parseMediaItems then
                    // drops that entry.
                    Log.w("Media", "⚠️ Found not yet implemented mediaItem type: $string")
                    null
                }
            }
        }
    }
}
