package app.articles

import app.context.ScreenContext
import app.emptygrid.GridBase
import app.insert.Insert
import app.style.StyleAttribute
import json.getJsonValue

/**
 * Grid style of an articles bar insert, read from the "style" map of the insert's params.
 */
open class ArticlesBarAdapter(context: ScreenContext, insert: Insert) :
    GridBase(context, insert.params?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any>?) {

    /** The article selector ("filter") the bar shows; null shows the channel's own articles. */
    fun getSelectorId(): String? = filter

    /** NUMBER_OF_ARTICLES, 3 when unset. */
    open fun getArticleCount(): Int = resolveInteger(StyleAttribute.NUMBER_OF_ARTICLES) ?: 3
}
