/*
 * Feed section kinds, each with a snake_case string in value that is the constant name in
 * lowercase.
 */
package app.article;

public enum FeedSection {
    MAIN("main"),
    SEARCH_RESULTS("search_results"),
    CONNECTIONS("connections"),
    CONVERSATION_MEMBERS("conversation_members"),
    CHANNEL_BASED("channel_based"),
    BIRTHDAYS("birthdays");

    public final String value;

    FeedSection(String value) {
        this.value = value;
    }
}
