/*
 * Supplies a social context whose picture URL is the tweet user's profile image, with "_normal"
 * removed from the URL.
 */
package app.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

internal open class TweetContext(detail: ArticleDetail, parent: ScreenContext) :
    SocialContext(detail, parent) {
    /**
     * Any failure, including a non-string metadata value failing the cast, yields null instead of
     * throwing.
     */
    override fun getPictureUrl(): String? = runCatching {
        val key = "tweet.user.profile_image_url_https"
        (article.valueFromMeta(key) as String?)?.replace("_normal", "")
    }.getOrNull()
}
