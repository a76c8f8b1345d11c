/*
 * Immutable value that pairs a numeric media id with a non-null media string, with equality and
 * hashing over both fields.
 */
package app.article.model;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleMedia {
    public final long mediaId;
    public final String media;

    public ArticleMedia(final long positiveInt, final String key) {
        // Only the string is null-checked; the id is stored as passed, with no range check.
        Intrinsics.checkNotNullParameter(key, "media");
        this.mediaId = positiveInt;
        this.media = key;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleMedia)) {
            return false;
        }
        ArticleMedia other = (ArticleMedia) obj;
        if (this.mediaId != other.mediaId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.media, other.media)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final long mediaId = this.mediaId;
        // Folds the 64-bit id into an int by XORing its two halves, multiplies that by 31 and adds
        // the string's hash. For example, id 5 and string hash h give h + 155, so equal objects
        // hash equally, as equals requires.
        return this.media.hashCode() + ((int)(mediaId ^ (mediaId >>> 32))) * 31;
    }

    @Override
    public String toString() {
        return "ArticleMedia(id=" + this.mediaId + ", media=" + this.media + ")";
    }
}
