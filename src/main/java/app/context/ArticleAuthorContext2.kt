/*
 * Supplies a social context whose picture URL is the article's author mugshot metadata value as
 * text, or null.
 */
package app.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

internal class ArticleAuthorContext2(detail: ArticleDetail, parent: ScreenContext) :
    SocialContext(detail, parent) {
    override fun getPictureUrl(): String? =
        article.valueFromMeta("authorInfo.mugshot_url")?.toString()
}
