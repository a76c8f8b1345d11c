/*
 * Immutable value that links a parent channel to a child channel, each given by an id and a
 * category string. Equality, hashing and the text form all use the same four fields, so equal
 * pairs hash alike and the type works as a map key or set element. The five-argument constructor
 * can replace either category with "platform_channel" through bits in a mask. The four-argument
 * constructor stores its arguments as given. Both reject a null category through Kotlin's null
 * checks.
 */
package app.channel;


import kotlin.jvm.internal.Intrinsics;


public final class ChannelChannelPair
{
    public final long childId;
    public final String childChannelCategory;
    public final long parentId;
    public final String parentChannelCategory;
    
    // Bit 2 and bit 8 of the mask select the default category for the parent and the child;
    // otherwise the supplied category argument is used.
    public ChannelChannelPair(final long parentId, final String parentChannelCategory, final long childId, final String childChannelCategory, final int defaultsMask) {
        String childCategory = childChannelCategory;
        String parentCategory;
        // With mask 10 (2 | 8) both categories become "platform_channel"; mask 2 replaces only the
        // parent's and mask 8 only the child's. Other bits are ignored.
        if ((defaultsMask & 2) != 0) {
            parentCategory = "platform_channel";
        }
        else {
            parentCategory = parentChannelCategory;
        }
        if ((defaultsMask & 8) != 0) {
            childCategory = "platform_channel";
        }
        // The null checks run after the defaults are applied, so a null category argument is
        // accepted when its bit replaces it.
        Intrinsics.checkNotNullParameter(parentCategory, "parentChannelCategory");
        Intrinsics.checkNotNullParameter(childCategory, "childChannelCategory");
        this.parentId = parentId;
        this.parentChannelCategory = parentCategory;
        this.childId = childId;
        this.childChannelCategory = childCategory;
    }
    
    public ChannelChannelPair(final long parentId, final String parentChannelCategory, final long childId, final String childChannelCategory) {
        Intrinsics.checkNotNullParameter(parentChannelCategory, "parentChannelCategory");
        Intrinsics.checkNotNullParameter(childChannelCategory, "childChannelCategory");
        this.parentId = parentId;
        this.parentChannelCategory = parentChannelCategory;
        this.childId = childId;
        this.childChannelCategory = childChannelCategory;
    }
    
    /**
     * Ids are compared before categories. Intrinsics.areEqual is a null-tolerant equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelChannelPair)) {
            return false;
        }
        final ChannelChannelPair channelChannelPair = (ChannelChannelPair)o;
        if (this.parentId != channelChannelPair.parentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentChannelCategory, channelChannelPair.parentChannelCategory)) {
            return false;
        }
        if (this.childId != channelChannelPair.childId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childChannelCategory, channelChannelPair.childChannelCategory)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Expands to fold(parentId)*31^3 + parentCategory*31^2 + fold(childId)*31 + childCategory,
        // where fold XORs the high and low 32 bits of a long. For example, id 1 folds to 1.
        return ((this.parentChannelCategory.hashCode() + (int)(this.parentId ^ this.parentId >>> 32) * 31) * 31 + (int)(this.childId >>> 32 ^ this.childId)) * 31 + this.childChannelCategory.hashCode();
    }
    
    @Override
    public String toString() {
        final long parentId = this.parentId;
        final String parentChannelCategory = this.parentChannelCategory;
        final long childId = this.childId;
        final String childChannelCategory = this.childChannelCategory;
        final StringBuilder sb = new StringBuilder();
        // The label printed here is "ChannelChannel", not the class name.
        sb.append("ChannelChannel(parentId=");
        sb.append(parentId);
        sb.append(", parentChannelCategory=");
        sb.append(parentChannelCategory);
        sb.append(", childId=");
        sb.append(childId);
        sb.append(", childChannelCategory=");
        return sb.append(childChannelCategory).append(")").toString();
    }
}
