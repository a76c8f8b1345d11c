/*
 * Immutable notification record with an id, a type, a creation date and optional channel and
 * article ids. equals and hashCode cover all five fields, so two records are equal only when every
 * field matches. The two nullable ids are compared null-safely.
 */
package app.article.model;

import app.notifications.ArticleNotificationType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ContentNotification2 {
    /**
     * articleId and channelId are boxed and may be null; the constructor checks only type and
     * createdDate.
     */
    public final Long articleId;
    public final Long channelId;
    public final Date createdDate;
    public final long id;
    public final ArticleNotificationType type;
    
    public ContentNotification2(final long id, final ArticleNotificationType type, final Date createdDate, final Long channelId, final Long articleId) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdDate, "cdate");
        this.id = id;
        this.type = type;
        this.createdDate = createdDate;
        this.channelId = channelId;
        this.articleId = articleId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentNotification2)) {
            return false;
        }
        ContentNotification2 other = (ContentNotification2) obj;
        if (this.id != other.id) {
            return false;
        }
        // type is compared by reference, not with equals.
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdDate, other.createdDate)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.channelId, (Object)other.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.articleId, (Object)other.articleId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final long id = this.id;
        // Accumulates with the usual multiplier of 31: the folded id times 31 plus the type hash,
        // then times 31 plus the date hash, then times 31 again before the channel id is added.
        final int n = ((this.type.hashCode() + (int)(id ^ (id >>> 32)) * 31) * 31 + this.createdDate.hashCode()) * 31;
        final Long channelId = this.channelId;
        int channelHash;
        // A null id contributes 0 at its step. For example, a null channelId and an articleId of 7
        // end as (n + 0) * 31 + 7.
        if (channelId == null) {
            channelHash = 0;
        } else {
            channelHash = channelId.hashCode();
        }
        final int n2 = (n + channelHash) * 31;
        final Long articleId = this.articleId;
        int articleHash;
        if (articleId == null) {
            articleHash = 0;
        } else {
            articleHash = articleId.hashCode();
        }
        return n2 + articleHash;
    }

    @Override
    public String toString() {
        return "ContentNotificationBasic(id=" + this.id + ", type=" + this.type + ", cdate=" + this.createdDate + ", channelId=" + this.channelId + ", articleId=" + this.articleId + ")";
    }
}
