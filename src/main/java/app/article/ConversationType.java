/*
 * Group or personal conversation kind, each with its lowercase string in value.
 */
package app.article;

public enum ConversationType {
    GROUP("group"),
    PERSONAL("personal");

    public final String value;

    ConversationType(String value) {
        this.value = value;
    }
}
