/*
 * Base for grid cells that show one channel. It keeps the channel context given to the constructor
 * and passes the same context and extras map on to CellItem. The badge model is built lazily on
 * the first getModel call from the context and the current style spec, and is then reused. The
 * identity and content checks only match other ChannelItem instances. A channel with the same id
 * but changed fields counts as the same item with new content.
 */
package app.channel.grid;

import app.badge.ContextBadge;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.ui.action.CellItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.util.Map;

public abstract class ChannelItem extends CellItem {
    public final ChannelContext item;
    /**
     * Kotlin's default lazy is synchronized, so the ContextBadge is built once even when two
     * threads ask for it at the same time.
     */
    public final Lazy model = LazyKt.lazy(new BadgeFactory());

    final class BadgeFactory extends Lambda implements Function0 {
        BadgeFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            ChannelItem self;
            return new ContextBadge((self = ChannelItem.this).item, self.getStyleSpec());
        }
    }

    public ChannelItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map, null);
        this.item = channelContext;
    }

    public final ContextBadge getModel() {
        return (ContextBadge) this.model.getValue();
    }

    /**
     * Identity compares channel ids; non-channel cells never match.
     */
    @Override // app.ui.action.CellItem
    public boolean isSameItem(CellItem cellItem) {
        Intrinsics.checkNotNullParameter(cellItem, "other");
        ChannelItem channelItem = cellItem instanceof ChannelItem ? (ChannelItem) cellItem : null;
        if (channelItem == null) {
            return false;
        }
        return this.item.channel.getId() == channelItem.item.channel.getId();
    }

    /**
     * Content compares channels with isEqual, so a changed checksum, category or user sort counts
     * as a content change.
     */
    @Override // app.ui.action.CellItem
    public boolean isSameContent(CellItem cellItem) {
        Intrinsics.checkNotNullParameter(cellItem, "other");
        ChannelItem channelItem = cellItem instanceof ChannelItem ? (ChannelItem) cellItem : null;
        if (channelItem == null) {
            return false;
        }
        return this.item.channel.isEqual(channelItem.item.channel);
    }

    @Override // app.ui.action.CellItem
    public String getDescription() {
        ChannelContext channelContext = this.item;
        // The title is localized with the context's strings and serves as the cell's description.
        return channelContext.channel.localizedTitle(channelContext.getStrings());
    }
}
