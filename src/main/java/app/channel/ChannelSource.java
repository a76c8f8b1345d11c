/*
 * Immutable record of one source attached to a channel. It holds the channel id and category, the
 * source id and an int sort value. Equality and hashing cover all four fields, including sort, so
 * the same source on the same channel with two sort values gives two unequal entries.
 */
package app.channel;


import kotlin.jvm.internal.Intrinsics;


public final class ChannelSource
{
    public final long channelId;
    public final String channelCategory;
    public final long sourceId;
    public final int sort;
    
    /**
     * The category comes last in the parameter list, after sort, unlike its place among the
     * fields. Callers must pass arguments in this order.
     */
    public ChannelSource(final long channelId, final long sourceId, final int sort, final String channelCategory) {
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        this.channelId = channelId;
        this.sourceId = sourceId;
        this.sort = sort;
        this.channelCategory = channelCategory;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelSource)) {
            return false;
        }
        final ChannelSource channelSource = (ChannelSource)o;
        if (this.channelId != channelSource.channelId) {
            return false;
        }
        if (this.sourceId != channelSource.sourceId) {
            return false;
        }
        if (this.sort != channelSource.sort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelCategory, channelSource.channelCategory)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Expands to fold(channelId)*31^3 + fold(sourceId)*31^2 + sort*31 + category. fold XORs
        // the high and low halves of a long, and the category hash is added without a multiplier.
        return this.channelCategory.hashCode() + (((int)(this.channelId ^ this.channelId >>> 32) * 31 + (int)(this.sourceId >>> 32 ^ this.sourceId)) * 31 + this.sort) * 31;
    }
    
    @Override
    public String toString() {
        final long channelId = this.channelId;
        final long sourceId = this.sourceId;
        final int sort = this.sort;
        final String channelCategory = this.channelCategory;
        return new StringBuilder("ChannelSource(channelId=").append(channelId).append(", sourceId=").append(sourceId)
                .append(", sort=").append(sort).append(", channelCategory=").append(channelCategory).append(")").toString();
    }
}
