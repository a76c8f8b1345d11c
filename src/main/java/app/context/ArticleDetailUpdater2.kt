/*
 * Copies a non-null profile into the article detail as its author profile and returns its
 * checksum; null changes nothing.
 */
package app.context

import app.article.ContactProfile

class ArticleDetailUpdater2(private val articleContext: ArticleContext) : Function1<ContactProfile?, String?> {
    override fun invoke(it: ContactProfile?) =
            if (it == null) null else {
                articleContext.articleDetail = articleContext.articleDetail.copy(authorsProfile = it)
                it.basicInfoChecksum
            }
}
