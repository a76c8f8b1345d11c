/*
 * Two actor kinds, each holding a fixed lowercase string in value.
 */
package app.article;

public enum ActorType {
    USER("user"),
    SYSTEM("system");

    public final String value;

    ActorType(String value) {
        this.value = value;
    }
}
