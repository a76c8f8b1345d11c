/*
 * Immutable key made of a channel id, its category string and a profile collection id. Equality
 * and hashing both cover all three fields, so two keys built from the same values are
 * interchangeable in hashed collections. The category must not be null.
 */
package app.channel;

import kotlin.jvm.internal.Intrinsics;


public final class ChannelProfileKey
{
    public final long channelId;
    public final String channelCategory;
    public final long profileCollectionId;
    
    public ChannelProfileKey(final long channelId, final String channelCategory, final long profileCollectionId) {
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        this.channelId = channelId;
        this.channelCategory = channelCategory;
        this.profileCollectionId = profileCollectionId;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelProfileKey)) {
            return false;
        }
        final ChannelProfileKey channelProfileKey = (ChannelProfileKey)o;
        if (this.channelId != channelProfileKey.channelId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelCategory, channelProfileKey.channelCategory)) {
            return false;
        }
        if (this.profileCollectionId != channelProfileKey.profileCollectionId) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Equals fold(channelId)*961 + category*31 + fold(profileCollectionId), where fold XORs
        // the two 32-bit halves of each long.
        return (this.channelCategory.hashCode() + (int)(this.channelId ^ this.channelId >>> 32) * 31) * 31 + (int)(this.profileCollectionId >>> 32 ^ this.profileCollectionId);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The text form is labelled "ChannelProfileCollection" rather than with the class name.
        sb.append("ChannelProfileCollection(channelId=");
        sb.append(this.channelId);
        sb.append(", channelCategory=");
        sb.append(this.channelCategory);
        sb.append(", profileCollectionId=");
        sb.append(this.profileCollectionId);
        sb.append(")");
        return sb.toString();
    }
}
