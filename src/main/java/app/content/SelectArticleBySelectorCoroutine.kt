package app.content

import android.view.View
import app.context.ArticleContextSelector
import app.context.ScreenContext

/**
 * Looks up the article selector with the given id in the component registry
 * and selects the first article it yields.
 */
fun ContentNavigation.handleSelectForArticleSelectorId(
    selectorId: String,
    parent: ScreenContext,
    view: View
) = launch {
    // Reads the current device layers snapshot; an unknown id or missing raw data ends without
    // selecting anything.
    val selector = parent.rootContext
        .componentRegistry
        .deviceLayers
        .value
        .find { it.id == selectorId }
        ?.rawData ?: return@launch

    // Only the first article the selector yields is used; an empty selector does nothing.
    val selectorContext = ArticleContextSelector(
        data = selector,
        rootContext = parent.rootContext
    ).first() ?: return@launch
    handleSelectOnComponent(selectorContext, view)
}
