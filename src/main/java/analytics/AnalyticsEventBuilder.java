/*
 * Assembles analytics and comment messages as JSON text and returns each as an AnalyticsEventData
 * with id 0, ready to be stored through the event DAO. Most builders concatenate a small body of
 * key-value lines and pass it, with a message type, to wrapEvent. wrapEvent adds the shared cdate,
 * tz, deployType, msgtype and online keys and encloses everything in one object. The two
 * comment-message builders put the same header keys into a map and serialize it with Moshi
 * instead. The $default-suffixed statics take a bit mask whose set bit picks that method's default
 * message type, and the three plain statics call them with that bit set.
 */
package analytics;

import app.article.ArticleModel;
import app.article.Comment2;
import app.ui.TextUtilsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import json.JsonKt;
import app.survey.ui.QuizForm;
import app.survey.ui.SurveyInsert;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class AnalyticsEventBuilder {
    /**
     * Shared receiver that the static helpers use when they call wrapEvent.
     */
    public static final AnalyticsEventBuilder INSTANCE = new AnalyticsEventBuilder();

    /** The Kotlin calls with the default message types (CommentsRepository, ArticleLikesUpdate, UpdateLastSeenDate). */
    public static AnalyticsEventData buildCommentEvent(Comment2 comment, ArticleModel article) {
        // Mask 4 sets the bit for the third trailing parameter, so the message type becomes
        // deleteComment.
        return buildCommentEvent$default(INSTANCE, comment, article, null, 4);
    }

    public static AnalyticsEventData buildArticleEvent(String type, ArticleModel article) {
        // Mask 4 makes the message type default to event.
        return buildArticleEvent$default(INSTANCE, type, article, null, 4);
    }

    public static AnalyticsEventData buildConversationSeenEvent(String conversationId, String dateTime) {
        // Mask 4 makes the message type default to updateConversationLastSeenMsg.
        return buildConversationSeenEvent$default(INSTANCE, conversationId, dateTime, null, 4);
    }

    // The flag bit selects the default message type; without it no message type is set.
    public static AnalyticsEventData buildCommentEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            Comment2 comment,
            ArticleModel articleModel,
            String str,
            int i) {
        String msgType = (i & 4) != 0 ? "deleteComment" : null;
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(articleModel, "article");
        // The body becomes two lines, "comment": <commentId>, and "item": <articleId>, with both
        // ids unquoted. trimIndent drops the blank first and last lines and the six-space margin
        // before wrapEvent re-indents the body.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(
                        "\n      \"comment\": "
                                + comment.getId()
                                + ",\n      \"item\": "
                                + articleModel.getId()
                                + "\n    "),
                msgType);
    }

    public static AnalyticsEventData buildSurveyResponseEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            SurveyInsert surveyInsert,
            List list,
            String str,
            int i) {
        String msgType = (i & 4) != 0 ? "form" : null;
        Intrinsics.checkNotNullParameter(surveyInsert, "survey");
        Intrinsics.checkNotNullParameter(list, "responses");
        // responses is written with Moshi's Object adapter, which chooses an adapter for each
        // element from its runtime type, so every element must be something Moshi can serialize.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(
                        "\n      \"formId\": "
                                + surveyInsert.getInsertId()
                                + ",\n       \"responses\": "
                                + JsonKt.moshi().adapter(Object.class).toJson(list)
                                + "\n    "),
                msgType);
    }

    public static AnalyticsEventData buildArticleEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            String str,
            ArticleModel articleModel,
            String str2,
            int i) {
        String msgType = (i & 4) != 0 ? "event" : null;
        String str3;
        // type is placed between quotes without escaping, so it must not contain double quotes;
        // the item and source ids go in unquoted.
        String str4 =
                "\n      \"type\": \""
                        + str
                        + "\",\n      \"item\": "
                        + articleModel.getId()
                        + ",\n      \"source\": "
                        + articleModel.getSourceId()
                        + ",\n      \"item_type\": \"platform_article\",\n      \"source_type\": \"platform_source\"";
        // A channel id of -1 leaves the collection keys out. For example, channel 12 appends
        // "collection": 12 and "collection_type": "platform_channel".
        if (articleModel.getChannelId() == -1L) {
            str3 = "";
        } else {
            // The fragment starts with a comma so the collection pair continues the object after
            // source_type. The -1 branch uses an empty string so that no trailing comma appears.
            str3 =
                    ",\n      "
                            + StringsKt.trimIndent(
                            "\n        \"collection\": "
                                    + articleModel.getChannelId()
                                    + ",\n        \"collection_type\": \"platform_channel\"\n      ");
        }
        // The closing newline plus four spaces forms a blank last line, and trimIndent removes it.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(str4 + str3 + "\n    "), msgType);
    }

    public static AnalyticsEventData buildPageViewEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            PageViewEvent pageViewEvent,
            String str,
            int i) {
        // This method has one fewer parameter ahead of the mask, so its default bit is 2 rather
        // than 4.
        String msgType = (i & 2) != 0 ? "event" : null;
        // Kotlin's mutableMapOf returns an insertion-ordered map, so Moshi writes pageType, then
        // contentId, then contentType.
        Map mutableMapOf =
                MapsKt.mutableMapOf(new Pair[]{
                        new Pair<>("pageType", pageViewEvent.type.value)});
        PageViewEventData pevd = pageViewEvent.data;
        // Without data only pageType is sent, for example data {"pageType": <value>}.
        if (pevd != null) {
            mutableMapOf.put("contentId", pevd.contentId);
            mutableMapOf.put("contentType", pevd.contentType.value);
        }
        // The body's type field, page_view, is separate from the msgtype key that wrapEvent adds.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(
                        "\n      \"type\": \"page_view\",\n      \"data\": "
                                + JsonKt.moshi().adapter(Object.class).toJson(mutableMapOf)
                                + "\n      "),
                msgType);
    }

    public static AnalyticsEventData buildQuizResponseEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            QuizForm quizForm,
            List list,
            boolean z,
            String str,
            int i) {
        // With four parameters ahead of the mask, the default bit here is 8.
        String msgType = (i & 8) != 0 ? "form" : null;
        Intrinsics.checkNotNullParameter(quizForm, "quiz");
        Intrinsics.checkNotNullParameter(list, "responses");
        // publicOptIn is written as the bare literal true or false.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(
                        "\n      \"formId\": "
                                + quizForm.getInsertId()
                                + ",\n      \"publicOptIn\": "
                                + z
                                + ",\n      \"responses\": "
                                + JsonKt.moshi().adapter(Object.class).toJson(list)
                                + "\n    "),
                msgType);
    }

    public static AnalyticsEventData buildConversationSeenEvent$default(
            AnalyticsEventBuilder analyticsEventBuilder,
            String str,
            String str2,
            String str3,
            int i) {
        String msgType = (i & 4) != 0 ? "updateConversationLastSeenMsg" : null;
        Intrinsics.checkNotNullParameter(str, "conversationId");
        // conversationId and the last-seen date go in as quoted strings without escaping, nested
        // inside a data object.
        return analyticsEventBuilder.wrapEvent(
                StringsKt.trimIndent(
                        "\n      \"data\": {\n        \"conversationId\": \""
                                + str
                                + "\",\n        \"lastSeenMsgDate\": \""
                                + str2
                                + "\"\n      }\n    "),
                msgType);
    }

    /**
     * Builds a comment post as a serialized map rather than through wrapEvent. It repeats
     * wrapEvent's header keys, with msgtype fixed to comment.
     */
    public final AnalyticsEventData buildCommentMessage(
            String str,
            List<? extends Map<String, ? extends Object>> list,
            String str2,
            ArticleModel articleModel,
            Comment2 parentComment) {
        Intrinsics.checkNotNullParameter(str, "message");
        Intrinsics.checkNotNullParameter(articleModel, "article");
        // cdate and tz follow the same rules as in wrapEvent, so both message shapes carry
        // identical header keys.
        Map mutableMapOf =
                MapsKt.mutableMapOf(new Pair[]{
                        new Pair<>(
                                "cdate", Long.valueOf(System.currentTimeMillis())),
                        new Pair<>(
                                "tz",
                                Integer.valueOf(
                                        -(TimeZone.getDefault().getOffset(System.currentTimeMillis())
                                                / 60000))),
                        new Pair<>("deployType", "production"),
                        new Pair<>("msgtype", "comment"),
                        new Pair<>("online", "{online}"),
                        new Pair<>("msg", str),
                        new Pair<>("item", articleModel.getId()),
                        new Pair<>(
                                "extra",
                                parentComment != null
                                        ? MapsKt.mapOf(new Pair[]{
                                        new Pair<>("author_name", str2),
                                        new Pair<>(
                                                "parent_id",
                                                parentComment.getId())})
                                        : MapsKt.mapOf(new Pair<>("author_name", str2)))});
        // Entities are attached as meta.entities only when the list is non-null and non-empty;
        // otherwise meta is left out.
        if (!(list == null || list.isEmpty())) {
            mutableMapOf.put(
                    "meta",
                    MapsKt.mapOf(new Pair<>("entities", list)));
        }
        // Mask 1 forces the id to 0 whatever the first argument is.
        return new AnalyticsEventData(0, JsonKt.moshi().adapter(Object.class).toJson(mutableMapOf), 1);
    }

    /**
     * Has the same shape as buildCommentMessage, plus the edited comment's id under comment and
     * msgtype editComment.
     */
    public final AnalyticsEventData buildEditCommentMessage(
            String str,
            List<? extends Map<String, ? extends Object>> list,
            Comment2 comment,
            String str2,
            ArticleModel articleModel,
            Comment2 parentComment) {
        Intrinsics.checkNotNullParameter(str, "message");
        Intrinsics.checkNotNullParameter(articleModel, "article");
        Map mutableMapOf =
                MapsKt.mutableMapOf(new Pair[]{
                        new Pair<>(
                                "cdate", Long.valueOf(System.currentTimeMillis())),
                        new Pair<>(
                                "tz",
                                Integer.valueOf(
                                        -(TimeZone.getDefault().getOffset(System.currentTimeMillis())
                                                / 60000))),
                        new Pair<>("deployType", "production"),
                        new Pair<>("msgtype", "editComment"),
                        new Pair<>("online", "{online}"),
                        new Pair<>("msg", str),
                        new Pair<>("comment", comment.getId()),
                        new Pair<>("item", articleModel.getId()),
                        new Pair<>(
                                "extra",
                                parentComment != null
                                        ? MapsKt.mapOf(new Pair[]{
                                        new Pair<>("author_name", str2),
                                        new Pair<>(
                                                "parent_id",
                                                parentComment.getId())})
                                        : MapsKt.mapOf(new Pair<>("author_name", str2)))});
        if (!(list == null || list.isEmpty())) {
            mutableMapOf.put(
                    "meta",
                    MapsKt.mapOf(new Pair<>("entities", list)));
        }
        return new AnalyticsEventData(0, JsonKt.moshi().adapter(Object.class).toJson(mutableMapOf), 1);
    }

    /**
     * The body must be key-value lines with no trailing comma, because it is pasted directly after
     * the online key inside the object.
     */
    public final AnalyticsEventData wrapEvent(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        // Java reports the zone offset in milliseconds east of UTC; it is turned into minutes and
        // its sign flipped. For example, UTC+5:30 is 19,800,000 ms, which gives 330 and then -330.
        int offset =
                -(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        // Indenting the body four spaces matches the header keys, so the final trimIndent strips
        // the two-space margin of the brace lines and the object starts with { at column zero.
        String prependIndent =
                StringsKt.prependIndent(str, "    ");
        return new AnalyticsEventData(
                0,
                StringsKt.trimIndent(
                        "\n"
                                + "  {\n"
                                + "    \"cdate\": "
                                + currentTimeMillis
                                + ",\n"
                                + "    \"tz\": "
                                + offset
                                + ",\n"
                                + "    \"deployType\": \"production\",\n"
                                + "    \"msgtype\": \""
                                + str2
                                + "\",\n"
                                + "    \"online\": \"{online}\",\n"
                                + prependIndent
                                + "\n"
                                + "  }\n"),
                1);
    }

    /**
     * value is pasted in raw as JSON, so the caller must pass a literal such as a number, true or
     * a quoted string, and the key is quoted without escaping. For example, key theme with value
     * "dark" gives {"#set": { "theme": "dark" } }, which is passed through toPrettyJson under
     * msgtype userPreferences.
     */
    public final AnalyticsEventData buildSetPreference(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        return wrapEvent(
                "\"data\": "
                        + TextUtilsKt.toPrettyJson(
                        "{\"#set\": { \""
                                + str
                                + "\": "
                                + str2
                                + " } }"),
                "userPreferences");
    }

    /**
     * Works like buildSetPreference, with the value written as true or false.
     */
    public final AnalyticsEventData buildSetBooleanPreference(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
        return wrapEvent(
                "\"data\": "
                        + TextUtilsKt.toPrettyJson(
                        "{\"#set\": { \""
                                + str
                                + "\": "
                                + z
                                + " } }"),
                "userPreferences");
    }

    /**
     * Removes a key by listing it under #unset. For example, key theme gives {"#unset": [ "theme"
     * ] }.
     */
    public final AnalyticsEventData buildUnsetPreference(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return wrapEvent(
                "\"data\": "
                        + TextUtilsKt.toPrettyJson(
                        "{\"#unset\": [ \"" + str + "\" ] }"),
                "userPreferences");
    }
}
