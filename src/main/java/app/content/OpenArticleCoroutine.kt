/*
 * Selects an article through navigation, then opens its comment screen with the article itself as
 * context and no extra state.
 */
package app.content

import android.view.View
import app.context.ArticleContext

private class OpenArticleCoroutine(
    private val navigation: ContentNavigation,
    private val article: ArticleContext,
    private val view: View,
)  {
    suspend fun invokeSuspend() {
        navigation.handleSelect(article, view)
        navigation.openArticleComments(view, article, null)
    }
}
