/*
 * Kinds of screen context that buildContext can restore from a parcelable; each constant carries a
 * fixed string label.
 */
package app.context;

public enum ContextType {
    ROOT("root"),
    ARTICLE("article"),
    CHANNEL("channel"),
    COMPONENT("component"),
    COMMENT("comment"),
    PROFILE_COLLECTION("profileCollection"),
    BASIC_PROFILE("basicProfile"),
    PROFILE("profile"),
    CONVERSATION("conversation"),
    MESSENGER("messenger"),
    NOTIFICATIONS("notifications");

    public final String label;

    ContextType(String label) {
        this.label = label;
    }

}
