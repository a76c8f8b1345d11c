/*
 * Turns a generic NotificationItem into one of five specific notification classes, chosen by the
 * ordinal of its type. Each branch copies id, cdate, read status and data, plus only the fields
 * that kind needs, and tags the result with the matching ArticleNotificationType. Fields a kind
 * requires are checked for null first, so a malformed item fails with an exception instead of
 * producing a partial object.
 */
package app.article;

import app.notifications.ExternalNotification;
import app.notifications.NewArticleNotification;
import app.notifications.NewCommentMentionNotification;
import app.notifications.NewCommentNotification;
import app.notifications.NewCommentReplyNotification;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Map;

public final class NotificationConvertersKt {
    /**
     * The branches depend on the declaration order of the type's constants, so reordering them
     * changes which class is built. An ordinal outside 0 to 4 throws NoWhenBranchMatchedException.
     */
    public static final NotificationItem toConcreteNotification(NotificationItem notification) {
        Intrinsics.checkNotNullParameter(notification, "<this>");
        int ordinal = notification.getType().ordinal();
        if (ordinal == 0) {
            long id = notification.getId();
            Date cdate = notification.getCdate();
            Long channelId = notification.getChannelId();
            // A new-article notification needs both channelId and articleId, and either one being
            // null throws NullPointerException here.
            Intrinsics.checkNotNull(channelId);
            Long articleId = notification.getArticleId();
            Intrinsics.checkNotNull(articleId);
            Map<String, Object> data = notification.getData();
            Intrinsics.checkNotNull(data);
            boolean readStatus = notification.getRead_status();
            return new NewArticleNotification(id, app.notifications.ArticleNotificationType.NEW_ARTICLE, cdate, channelId.longValue(), articleId.longValue(), data, readStatus);
        } else if (ordinal == 1) {
            long id = notification.getId();
            Date cdate = notification.getCdate();
            // aggregation and count are passed on unchecked, so comment notifications may carry
            // null for both.
            Map<String, Object> aggregation = notification.getAggregation();
            Long articleId = notification.getArticleId();
            Intrinsics.checkNotNull(articleId);
            Map<String, Object> data = notification.getData();
            Intrinsics.checkNotNull(data);
            boolean readStatus = notification.getRead_status();
            Integer count = notification.getCount();
            return new NewCommentNotification(id, app.notifications.ArticleNotificationType.NEW_COMMENT, cdate, articleId.longValue(), data, aggregation, readStatus, count);
        } else if (ordinal == 2) {
            long id = notification.getId();
            Date cdate = notification.getCdate();
            Map<String, Object> aggregation = notification.getAggregation();
            Long articleId = notification.getArticleId();
            Intrinsics.checkNotNull(articleId);
            Map<String, Object> data = notification.getData();
            Intrinsics.checkNotNull(data);
            boolean readStatus = notification.getRead_status();
            Integer count = notification.getCount();
            return new NewCommentReplyNotification(id, app.notifications.ArticleNotificationType.NEW_COMMENT_REPLY, cdate, articleId.longValue(), data, aggregation, readStatus, count);
        } else if (ordinal == 3) {
            long id = notification.getId();
            Date cdate = notification.getCdate();
            Long articleId = notification.getArticleId();
            Intrinsics.checkNotNull(articleId);
            Map<String, Object> data = notification.getData();
            Intrinsics.checkNotNull(data);
            boolean readStatus = notification.getRead_status();
            // Unlike the two comment branches, count is unboxed to int here, so a null count
            // throws NullPointerException.
            int count = notification.getCount();
            return new NewCommentMentionNotification(id, app.notifications.ArticleNotificationType.NEW_COMMENT_MENTION, cdate, articleId.longValue(), data, readStatus, count);
        } else if (ordinal == 4) {
            long id = notification.getId();
            Date cdate = notification.getCdate();
            // External notifications carry no article or channel id, and only data is required.
            Map<String, Object> data = notification.getData();
            Intrinsics.checkNotNull(data);
            boolean readStatus = notification.getRead_status();
            return new ExternalNotification(id, app.notifications.ArticleNotificationType.EXTERNAL, cdate, data, readStatus);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
