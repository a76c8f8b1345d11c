/*
 * Lists the custom URL schemes used by article pages, with each constant holding its literal
 * scheme string; the empty companion object lets extension functions be declared on the enum type
 * itself.
 */
package com.renmetix.androidcore.engine.article

enum class ArticleUrlScheme(val scheme: String) {
    CACHED_IMAGE_SCHEME("o4c-cached-image"),
    CACHED_FILE_SCHEME("o4c-cached-file"),
    SHOW_IMAGE_SCHEME("o4c-show-image"),
    ICON_SCHEME("o4c-icon"),
    HTML_RESOURCE("o4c-html-resource"),
    EXTERNAL_URL_SCHEME("o4c-external-link"),
    ADD_TOKEN_PARAMS("o4c-add-token-params"),
    LOCAL_CONTENT_URI("o4c-local-content-uri"),
    ACTION("o4c-action"),
    EXTERNAL_MEDIA("o4c-external-media");

    companion object
}
