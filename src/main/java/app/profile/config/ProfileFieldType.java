/*
 * Kinds of profile rows, each matched against the type code read from section configuration.
 */
package app.profile.config;

public enum ProfileFieldType {
    TEXT_FIELD("textField"),
    TEXT_AREA("textArea"),
    DATE("date"),
    PROFILE_PICTURE("profilePicture"),
    SINGLE_SELECT("singleSelect");

    public final String code;

    ProfileFieldType(String str) {
        this.code = str;
    }
}
