/*
 * Immutable pairing of a numeric collection id with a string profile id. Equality and hashing use
 * both fields, and the profile id must not be null.
 */
package app.channel;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionProfiles
{
    public final long collectionId;
    public final String profileId;
    
    public CollectionProfiles(final long collectionId, final String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.collectionId = collectionId;
        this.profileId = profileId;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CollectionProfiles)) {
            return false;
        }
        final CollectionProfiles collectionProfiles = (CollectionProfiles)o;
        if (this.collectionId != collectionProfiles.collectionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, collectionProfiles.profileId)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Equals fold(collectionId)*31 + profileId.hashCode(), where fold XORs the high and low 32
        // bits of the id.
        return this.profileId.hashCode() + (int)(this.collectionId ^ this.collectionId >>> 32) * 31;
    }
    
    @Override
    public String toString() {
        final long collectionId = this.collectionId;
        final String profileId = this.profileId;
        final StringBuilder sb = new StringBuilder();
        sb.append("CollectionProfiles(collectionId=");
        sb.append(collectionId);
        sb.append(", profileId=");
        sb.append(profileId);
        sb.append(")");
        return sb.toString();
    }
}
