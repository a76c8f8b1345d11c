package app.articles

import app.config2.articleSelectorConfigs
import app.context.ArticleContext
import app.context.ArticleContextSelector

suspend fun loadArticleContext(selectorId: String, item: InsertHolder): ArticleContext? {
    // When usesRootContext() is true the lookup starts at the root, so the fallback below repeats
    // the same search against the same registry.
    val parent = if (item.usesRootContext()) item.context.getRootContext() else item.context
    // Falls back to the root context when the selector is missing or resolves to nothing
    return parent.appConfig.articleSelectorConfigs.firstOrNull { it.id == selectorId }?.rawData?.let {
        // Only the first match is taken; an empty selector result counts as nothing and triggers
        // the root fallback.
        ArticleContextSelector(it, parent).first()
    } ?: item.context.getRootContext().appConfig.articleSelectorConfigs.firstOrNull { it.id == selectorId }?.rawData?.let {
        ArticleContextSelector(it, item.context.getRootContext())
    }?.first()
}
