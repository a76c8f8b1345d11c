/*
 * Builds tab descriptors from TabJson entries. The companion's invoke fills in the title, icon and
 * params using the parent ScreenContext and the remote AppConfig. Each value falls back in turn,
 * so a tab always gets a title and an icon. The plugin property is built again from params on
 * every read.
 */
package app.badge

import app.config2.AppConfig
import app.config2.resolveImage
import app.context.ChannelContext
import app.context.ScreenContext
import app.style.IconType
import app.style.LocalImageResource
import com.renmetix.androidcore.content.tabs.TabJson
import com.renmetix.androidcore.content.tabs.TabType
import plugin.Plugin

data class Tab (
    public val title: String?,
    public val type: TabType,
    public val icon: LocalImageResource,
    public val context: ScreenContext,
    public val params: Map<String, Any?>?,
) {

    /**
     * The plugin a plugin tab shows, built from its params; null for other tabs.
     */
    val plugin: Plugin?
        get() = if (type == TabType.PLUGIN) params?.let { Plugin.fromData(it, context.appConfig, null) } else null

    /**
     * Because of invoke, callers can write Tab(json, context, config) as if calling a constructor.
     */
    companion object TabFactory {

        operator fun invoke(
            tab: TabJson,
            parentContext: ScreenContext,
            remoteConfig: AppConfig,
        ): Tab {
            // A missing title, or one that lookupProject resolves to null, falls back to the
            // parent's header text.
            val title = tab.title?.let { parentContext.rootContext.strings.lookupProject(it) }
                ?: parentContext.headerText

            // The icon code is tried first as a remote config image, then as an exact IconType
            // name. Only when both fail, or there is no code, is a default picked by type.
            val icon = tab.icon?.let { code ->
                remoteConfig.resolveImage(code)
                    ?: IconType.values().firstOrNull { it.name == code }?.imageResource
            } ?: when (tab.type.ordinal) {
                // Fallback icon chosen by the position of the tab type.
                0 -> IconType.HOME
                // Defaults are keyed on TabType declaration order, so reordering that enum changes
                // the icons. Any ordinal above 11 throws.
                1 -> (if (parentContext is ChannelContext) parentContext.channel.contentType.feature else null)
                    ?: IconType.MAGAZINE
                2 -> (if (parentContext is ChannelContext) parentContext.channel.contentType.feature else null)
                    ?: IconType.MENU
                3 -> IconType.INFO
                4 -> IconType.OBVAVEX
                5 -> IconType.BIRTHDAYS
                6, 10 -> IconType.WORLD
                7 -> IconType.SETTINGS
                8 -> IconType.NOTIFICATIONS
                9 -> IconType.MESSENGER
                11 -> IconType.COMMENTS
                else -> throw NoWhenBranchMatchedException()
            }.imageResource

            // The tabType entry is added only when params exist. A URL tab with null params keeps
            // null.
            val params = tab.params?.let { params ->
                if (tab.type == TabType.URL || tab.type == TabType.PLUGIN) {
                    // toMutableMap copies the map, so the JSON's own map stays unchanged. Any
                    // existing tabType key is overwritten.
                    params.toMutableMap().apply {
                        put("tabType", tab.type.value)
                    }.toMap()
                } else {
                    params
                }
            }

            return Tab(title, tab.type, icon, parentContext, params)
        }

    }

}
