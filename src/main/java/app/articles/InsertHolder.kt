/*
 * Builds the cell of a single-article insert: reads the selector id from params, loads its
 * article, and wraps that article in a FlexArticleCell.
 */
package app.articles

import app.context.ScreenContext
import app.insert.Insert
import app.ui.action.CellItem
import article.FlexArticleCell
import json.getJsonValue
import kotlinx.coroutines.runBlocking

/**
 * The single-article insert ("type": "article"): the first article that its article selector ("filter", as the
 * articles inserts name it) finds, shown in the default article cell.
 */
class InsertHolder(jsonMap: Map<String, *>, context: ScreenContext) : Insert(jsonMap, context) {
    override fun createItem(): CellItem? {
        val selectorId = params?.getJsonValue("filter")?.asType(String::class.java, true) ?: return null
        // runBlocking holds the calling thread until the article loads; when nothing is found, no
        // cell is made.
        val article = runBlocking { loadArticleContext(selectorId, this@InsertHolder) } ?: return null
        return FlexArticleCell(article, params, null)
    }
}
