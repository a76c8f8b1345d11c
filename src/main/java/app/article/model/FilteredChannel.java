/*
 * Copy of a channel narrowed to a list of sources that remembers the channel context it was
 * derived from.
 */
package app.article.model;

import app.article.BasicChannel;
import app.article.Source;

import app.context.ChannelContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FilteredChannel extends BasicChannel {
    public final ChannelContext originChannel;
    public final List<Source> sources;

    public FilteredChannel(BasicChannel filteredChannel, ChannelContext originChannelContext, List<Source> sources) {
        // Copies the given channel's fields into the parent, except that the eighth argument is
        // fixed at 0 and the last at null. This call runs before the null checks below, so a null
        // filteredChannel fails here with NullPointerException.
        super(filteredChannel.getId(), filteredChannel.getCategory(), filteredChannel.getType(), filteredChannel.getInfo(),
                filteredChannel.getTitle(), filteredChannel.getRoot(), filteredChannel.getSort(), 0,
                filteredChannel.getChecksum(), filteredChannel.getEventStart(), filteredChannel.getEventEnd(), null);
        Intrinsics.checkNotNullParameter(filteredChannel, "filteredChannel");
        Intrinsics.checkNotNullParameter(originChannelContext, "originChannelContext");
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.originChannel = originChannelContext;
        this.sources = sources;
    }
}
