/*
 * Notification kinds with their wire strings. The two comment kinds map to strings ending in
 * _aggregate rather than to their constant names.
 */
package app.notifications;

public enum ArticleNotificationType {
    NEW_ARTICLE("new_article"),
    NEW_COMMENT("new_comment_aggregate"),
    NEW_COMMENT_REPLY("new_comment_reply_aggregate"),
    NEW_COMMENT_MENTION("new_comment_mention"),
    EXTERNAL("external");

    public final String value;

    private ArticleNotificationType(String value) {
        this.value = value;
    }
}
