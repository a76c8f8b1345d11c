/*
 * Gives a shared article's author picture URL from its metadata, or null when that value is null.
 */
package app.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

class ShareArticleContext(detail: ArticleDetail, parent: ScreenContext) : SocialContext(detail, parent) {
    override fun getPictureUrl(): String? {
        return getArticle().valueFromMeta("renmetixArticleProps.author.picture.url") as String?
    }
}
