/*
 * Immutable value pairing a tag string with a channel id and channel category, with no article. A
 * null tag or category is rejected at construction. equals, hashCode and toString all cover the
 * three fields, so two instances with equal fields are interchangeable as map or set keys.
 */
package app.article;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelTag {
    public final long channelId;
    public final String channelCategory;
    public final String tag;

    public ChannelTag(String tag, long channelId, String channelCategory) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        this.tag = tag;
        this.channelId = channelId;
        this.channelCategory = channelCategory;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelTag)) {
            return false;
        }
        ChannelTag channelTag = (ChannelTag) other;
        if (!Intrinsics.areEqual(this.tag, channelTag.tag) || this.channelId != channelTag.channelId || !Intrinsics.areEqual(this.channelCategory, channelTag.channelCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.tag.hashCode() * 31;
        long channelId = this.channelId;
        // Computes 31 * (31 * tag hash + folded channelId) + category hash, where the long is
        // folded by XORing its high and low 32 bits.
        return this.channelCategory.hashCode() + ((hashCode + ((int) (channelId ^ (channelId >>> 32)))) * 31);
    }

    @Override
    public String toString() {
        String tag = this.tag;
        long channelId = this.channelId;
        String channelCategory = this.channelCategory;
        StringBuilder builder = new StringBuilder("ChannelTag(tag=");
        builder.append(tag);
        builder.append(", channelId=");
        builder.append(channelId);
        builder.append(", channelCategory=");
        builder.append(channelCategory);
        builder.append(")");
        return builder.toString();
    }
}
