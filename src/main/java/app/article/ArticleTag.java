/*
 * Immutable value holding a tag string together with the article, channel and channel category it
 * belongs to. The constructor rejects a null tag or category, which lets hashCode call hashCode on
 * both without checks. equals and hashCode use all four fields, so instances work as set or map
 * keys. copy$default builds a changed copy field by field.
 */
package app.article;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ArticleTag {
    public final long articleId;
    public final long channelId;
    public final String channelCategory;
    public final String tag;

    public ArticleTag(String tag, long articleId, long channelId, String channelCategory) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        this.tag = tag;
        this.articleId = articleId;
        this.channelId = channelId;
        this.channelCategory = channelCategory;
    }

    /**
     * Each set bit of mask takes that field from articleTag instead of the argument: 1 is tag, 2
     * is articleId, 4 is channelId and 8 is channelCategory. For example, mask 5 keeps tag and
     * channelId from the source and uses the passed articleId and channelCategory.
     */
    public static ArticleTag copy$default(ArticleTag articleTag, String tag, long articleId, long channelId, String channelCategory, int mask) {
        if ((mask & 1) != 0) {
            tag = articleTag.tag;
        }
        if ((mask & 2) != 0) {
            articleId = articleTag.articleId;
        }
        if ((mask & 4) != 0) {
            channelId = articleTag.channelId;
        }
        if ((mask & 8) != 0) {
            channelCategory = articleTag.channelCategory;
        }
        // With mask 0 no field of articleTag has been read yet, so this check is what rejects a
        // null source in that case.
        Objects.requireNonNull(articleTag);
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        return new ArticleTag(tag, articleId, channelId, channelCategory);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArticleTag)) {
            return false;
        }
        ArticleTag articleTag = (ArticleTag) other;
        if (!Intrinsics.areEqual(this.tag, articleTag.tag) || this.articleId != articleTag.articleId || this.channelId != articleTag.channelId || !Intrinsics.areEqual(this.channelCategory, articleTag.channelCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.tag.hashCode() * 31;
        long articleId = this.articleId;
        long channelId = this.channelId;
        // Folds each long into an int by XORing its upper and lower halves, then combines tag,
        // articleId, channelId and channelCategory with multiplier 31. An articleId of 5
        // contributes 5, since its upper half is zero.
        return this.channelCategory.hashCode() + ((((hashCode + ((int) (articleId ^ (articleId >>> 32)))) * 31) + ((int) (channelId ^ (channelId >>> 32)))) * 31);
    }

    @Override
    public String toString() {
        String tag = this.tag;
        long articleId = this.articleId;
        long channelId = this.channelId;
        String channelCategory = this.channelCategory;
        StringBuilder builder = new StringBuilder("Tag(tag=");
        builder.append(tag);
        builder.append(", articleId=");
        builder.append(articleId);
        builder.append(", channelId=");
        builder.append(channelId);
        builder.append(", channelCategory=");
        builder.append(channelCategory);
        builder.append(")");
        return builder.toString();
    }
}
