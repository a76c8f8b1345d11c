package app.content

import android.view.View
import app.config2.articleSelectorConfigs
import app.context.ArticleContextSelector
import app.context.ScreenContext

/**
 * Looks up the article selector with the given id in the component registry
 * and selects the first article it yields.
 */
suspend fun ContentNavigation.handleSelectForArticleSelectorId(
    selectorId: String,
    parent: ScreenContext,
    view: View
) {
    // Reads the current device layers snapshot; an unknown id or missing raw data ends without
    // selecting anything.
    val selector = parent.rootContext
        .appConfig
        .articleSelectorConfigs
        .find { it.id == selectorId }
        ?.rawData ?: return

    // Only the first article the selector yields is used; an empty selector does nothing.
    val selectorContext = ArticleContextSelector(
        selector,
        parent.rootContext
    ).first() ?: return
    handleSelectOnArticle(selectorContext, view)
}
