/*
 * Wraps one channel as a screen context that decides how the channel screen is laid out and what
 * it shows. The screen type is resolved lazily: first from the channel's own links and content
 * type, then from the layout config, and last from whether the database holds child channels.
 * Thumbnail cells come from a requested cell type that the config may override. Notification
 * counts for the channel and its children feed a capped badge label. The context is parcelled
 * together with its parent chain, and contexts are matched by channel.
 */
package app.context

import android.util.Log
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.article.BasicChannel
import app.article.Source
import app.article.model.createFilteredChannel
import app.channel.grid.ArticleListItem
import app.channel.grid.CellType
import app.channel.grid.ChannelItem
import app.channel.grid.ChannelThumbCellItem
import app.channel.grid.EventItem
import app.channel.grid.IconBannerItem
import app.channel.grid.SectionHeaderItem
import app.channel.grid.ThumbIconItem
import app.channel.grid.TitleThumbItem
import app.config2.ConfigFolder as ConfigType
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import json.asType
import json.mapType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.config3.ScreenType as ContentType
import content.ThumbnailFactory
import app.context.ContextType.CHANNEL
import app.context.ScreenType.INDEX
import app.context.ScreenType.MAGAZINE
import app.context.ScreenType.OBVAVEX
import app.context.ScreenType.PLUGIN
import app.context.ScreenType.SCANNER
import app.context.ScreenType.TICKET
import app.context.ScreenType.URL

class ChannelContext(
    @JvmField val channel: BasicChannel,
    parent: ScreenContext,
) : ScreenContext(parent) {

    /**
     * The checks run in order. A direct link wins over a plugin link, which wins over the three
     * special content types. Only after those is the config consulted. The database fallback
     * blocks the calling thread the first time this value is read.
     */
    val componentType: ScreenType by lazy {
        when {
            channel.link != null -> URL
            channel.pluginLink != null -> PLUGIN
            channel.contentType == ContentType.PEOPLE_FINDER -> OBVAVEX
            channel.contentType == ContentType.TICKET -> TICKET
            channel.contentType == ContentType.SCANNER -> SCANNER
            else -> {
                // A configured type with no matching routeName counts as no type and falls through
                // to the child-count check.
                appConfig.lookup(this@ChannelContext, ConfigType.LAYOUT, "type")
                    ?.asType<String>()
                    ?.let { type ->
                        ScreenType.values().firstOrNull { it.routeName == type }
                    }
                    ?: runBlocking {
                        // Any child channel makes this an index screen. Zero children gives a
                        // magazine screen.
                        if(database.channelChannelDao().countChildren(channel.id, channel.category) > 0)
                            INDEX
                        else
                            MAGAZINE
                    }
            }
        }
    }

    /**
     * Null when the layout config has no params entry.
     */
    val params: Map<String, Any?>? by lazy {
        appConfig.lookup(this, ConfigType.LAYOUT, "params")?.decodeAs(mapType)
    }

    val thumbnailFactory by lazy { ThumbnailFactory(appConfig, this) }
    private val enabled: Boolean = true

    /**
     * Always true, because enabled is fixed at true.
     */
    override fun isTabBarVisible() = enabled

    /**
     * A section header request is never overridden. Any other requested type is replaced by the
     * configured channelThumbType when that name matches a CellType label; otherwise the request
     * is kept. For example, a LIST request with config naming ICON's label yields a ThumbIconItem.
     */
    fun createThumbnail(
        type: CellType,
        params: Map<String, Any?>
    ): ChannelItem {
        val layoutType = if (type == CellType.SECTION_HEADER) {
            type
        } else {
            val cellType = appConfig.lookup(
                screenContext = this,
                fieldName = "channelThumbType"
            )?.asType<String>()?.let { name -> CellType.values().firstOrNull { it.label == name } }
            if (cellType == null) {
                type
            } else {
                cellType
            }
        }

        val item = when (layoutType) {
            CellType.TITLE -> TitleThumbItem(this, params)
            CellType.NORMAL -> ChannelThumbCellItem(this, params)
            CellType.LIST -> ArticleListItem(this, params)
            CellType.ICON -> ThumbIconItem(this, params)
            CellType.EVENT -> EventItem(this, params)
            CellType.SECTION_HEADER -> SectionHeaderItem(this, params)
            CellType.ICON_BANNER -> IconBannerItem(this, params)
            // CAROUSEL and BUTTON both render as plain thumbnail cells and log a warning each time.
            CellType.CAROUSEL -> {
                Log.w(
                    "Channels",
                    "ChannelThumb type $layoutType is not implemented yet. Falling back to normal type."
                )
                ChannelThumbCellItem(this, params)
            }

            CellType.BUTTON -> {
                Log.w(
                    "Channels",
                    "ChannelThumb type $layoutType is not implemented yet. Falling back to normal type."
                )
                ChannelThumbCellItem(this, params)
            }
        }
        return item
    }

    /**
     * Child ids are read once, when the live data first becomes active, so children added later
     * are not included. The count stream covers the channel plus those children. Repeated values
     * are dropped, and each count is mapped to text: null or 0 shows no badge, 5 gives "5", and
     * 150 gives "99".
     */
    val badgeLabel = liveData<String?>(Dispatchers.Default) {
        val channelIds: List<Long> =
            listOf(channel.id) + database.channelChannelDao()
                .getChildIds(channel.id, channel.category)
        val countByChannelId = database.notificationDao().observeCountByIds(channelIds)
        val count = countByChannelId.distinctUntilChanged().map {
            // add badge with number if there is any count
            if (it != null && it > 0) {
                val count = if (it > 99) {
                    99
                } else {
                    it
                }
                "$count"
            } else {
                null
            }
        }
        emitSource(count)
    }

    override fun getHeaderText(): String? = channel.localizedTitle(strings)

    override fun toParcelable(): ContextParcelable {
        // The parent chain is parcelled recursively, and a missing parent is stored as null.
        return ContextParcelable(CHANNEL, channel, parent?.toParcelable(), hidesTabBar)
    }

    /**
     * Only another channel context can match, and only when its channel passes isEqual.
     */
    override fun matchesContext(other: ScreenContext): Boolean {
        if (other !is ChannelContext) {
            return false
        }
        return channel.isEqual(other.channel)
    }

    /** A context on a FilteredChannel of this channel limited to the sources (ContentNavigation.openChannelArticles); null = this one. */
    suspend fun filteredBy(sources: List<Source>?): ChannelContext =
        if (sources == null) this else ChannelContext(createFilteredChannel(sources), this)

    /**
     * An observed stream of child channels, unlike the one-shot getChildren extension.
     */
    val children by lazy { database.channelDao().observeChannelsByIdAndType(channel.id, channel.category) }
}
