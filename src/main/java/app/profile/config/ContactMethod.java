/*
 * Contact actions a profile can offer, each tied to the code string that configuration uses.
 */
package app.profile.config;

public enum ContactMethod {
    PHONE("phone"),
    MAIL("mail"),
    WHATSAPP("whatsApp"),
    MESSENGER("messenger");

    public final String code;

    ContactMethod(String str) {
        this.code = str;
    }
}
