/*
 * Exposes the channel and article selector lists of a config and finds a selector by id. Each list
 * is rebuilt by its provider on every read, and lookups scan it in order. findSelector searches
 * channels first, so a channel selector hides an article selector that shares its id.
 */
@file:JvmName("SelectorConfigsKt")

package app.config2

/**
 * The selectors of the remote config ("selectors" folder) with the bundled defaults after them,
 * as ChannelListProvider / ArticleListProvider build them. Extensions, not AppConfig members,
 * because the selector configs read the screen contexts.
 */
val AppConfig.channelSelectorConfigs: List<ChannelSelectorConfig>
    get() = ChannelListProvider(this).invoke() as List<ChannelSelectorConfig>

val AppConfig.articleSelectorConfigs: List<ArticleSelectorConfig>
    get() = ArticleListProvider(this).invoke() as List<ArticleSelectorConfig>

/** The first channel selector with this id (configured before bundled), or null. */
fun AppConfig.findChannelSelectorConfig(id: String): ChannelSelectorConfig? =
    channelSelectorConfigs.firstOrNull { it.id == id }

/** The channel selector with this id, else the article selector with it, or null. */
fun AppConfig.findSelector(id: String): SelectorConfig? =
    findChannelSelectorConfig(id) ?: articleSelectorConfigs.firstOrNull { it.id == id }
