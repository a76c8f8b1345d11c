/*
 * Decides whether an article screen matches a configured selector. It first finds the article's
 * parent channel context: it uses the one held by the context, or, when that is absent, looks it
 * up in the database by the article's channel id. If the config names a channel with a known
 * channel selector, that parent must match it. It then applies the inherited include and exclude
 * maps through matchesFilters, which checks its filter keys in a fixed order.
 */
package app.config2

import android.util.Log
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import json.getJsonValue
import json.asType
import json.getByPath
import kotlinx.coroutines.runBlocking

class ArticleSelectorConfig(private val channelSelectors: (String) -> ChannelSelectorConfig?, rawData: Map<String, Any>) : SelectorConfig(rawData) {
    /**
     * Key passed to channelSelectors; when it is null, the channel check is skipped.
     */
    private val channel: String? = rawData.getByPath("channel")

    override fun matches(context: ScreenContext): Boolean {
        if (context !is ArticleContext) return false
        (context.parentSection
            ?: runBlocking {
                context.rootContext.database.channelDao().getChannelByIdOrNull(context.article.channelId)?.let {
                    ChannelContext(it, context.rootContext)
                }
            })?.let { parentContext ->
            channel?.let {
                channelSelectors(it)?.let { subSelector ->
                    if (!subSelector.matches(parentContext)) return false
                } ?: run {
                    // An unknown channel key is only logged and does not reject the article.
                    Log.d("Selectors", "No matching channel selector found for '${channel}'")
                }
            }
        }
        // An absent or empty include passes, and an absent or empty exclude rejects nothing; for
        // example, exclude {"kind":["x"]} with source kind "x" and no other keys makes this false.
        return (include.matchesFilters(context) ?: true) && !(exclude.matchesFilters(context) ?: false)
    }

    companion object {
        /**
         * Returns null for a null or empty map so the caller's default applies; otherwise a key
         * that is missing or holds an empty list places no constraint, and the first failing key
         * makes the result false.
         */
        private fun Map<String, Any>?.matchesFilters(context: ArticleContext): Boolean? {
            if (isNullOrEmpty()) return null
            // A missing hasMedia defaults to the article's own coverMedia, so the comparison
            // passes.
            if ((getJsonValue("hasMedia").asType(Boolean::class.java, true) as Boolean? ?: context.article.coverMedia) == context.article.coverMedia) {
                if ((getJsonValue("id").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }?.contains(context.article.id.toString()) != false) {
                    if ((getJsonValue("type").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }?.contains(context.source.rawType) != false) {
                        if ((getJsonValue("kind").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }?.contains(context.source.kind) != false) {
                            if ((getJsonValue("sourceId").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }?.contains(context.source.id.toString()) != false) {
                                // "source" may be a single string, a single number, a list of strings or a list of numbers
                                getJsonValue("source").let {
                                    // The shapes are tried in this order; any other value, or an
                                    // empty list, leaves source unconstrained, and like sourceId
                                    // the values are compared with the source id.
                                    it.asType<String>()?.let { source -> listOf(source) }
                                        ?: it.asType<Long>()?.toString()?.let { source -> listOf(source) }
                                        ?: (it.asType(List::class.java, true) as? List<*>)?.takeIf { list -> list.isNotEmpty() && list.all { e -> e is String } } as List<String>?
                                        ?: (it.asType(List::class.java, true) as? List<Long>)?.takeIf { list -> list.isNotEmpty() }?.map { id -> id.toString() }
                                }?.let {
                                    if (!it.contains(context.source.id.toString())) return false
                                }
                                if ((getJsonValue("contentSpecTag").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }?.contains(context.article.contentSpecTag) != false) {
                                    val tags = (getJsonValue("tags").asType(List::class.java, true) as? List<String>)?.takeIf { it.isNotEmpty() }
                                    if (tags.isNullOrEmpty()) return true
                                    // Tags compare case-insensitively, so config ["News"] matches
                                    // the context tag "news".
                                    return tags.any { tag -> context.tags.any { tag.equals(it, ignoreCase = true) } }
                                }
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
