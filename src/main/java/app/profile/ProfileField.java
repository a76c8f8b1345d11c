/*
 * Lists the user profile fields, each with a local key returned through Keyed. apiKey maps a field
 * to an alternate API name. readFrom returns the field's translated display label and falls back
 * to a humanized key when no label case exists.
 */
package app.profile;

import app.i18n.StringUtilsKt;
import app.i18n.Translator;
import app.i18n.UiStringKey;

import app.table.Keyed;

public enum ProfileField implements Keyed {
    PREFIX("prefix"),
    FIRST_NAME("firstName"),
    MIDDLE_NAME("middleName"),
    LAST_NAME("lastName"),
    FULL_NAME("fullName"),
    JOB_TITLE("jobTitle"),
    OFFICE("office"),
    COMPANY("company"),
    DEPARTMENT("department"),
    PHONE_WORK("phoneWork"),
    PHONE_MOBILE("phoneMobile"),
    EMAIL("email"),
    PICTURE("picture"),
    VARIATION_LANGUAGE("variationLanguage"),
    DATE_OF_BIRTH("dateOfBirth"),
    BIOGRAPHY("biography"),
    LANGUAGE("language");
    
    public final String key;

    ProfileField(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * Four fields use a different API name: PHONE_WORK's key phoneWork becomes phone.work, and
     * PICTURE becomes profileImageUrl. All other fields return their key unchanged.
     */
    public final String apiKey() {
        switch (this) {
            case PHONE_WORK:
                return "phone.work";
            case PHONE_MOBILE:
                return "phone.mobile";
            case EMAIL:
                return "email.work";
            case PICTURE:
                return "profileImageUrl";
            default:
                return this.key;
        }
    }

    /**
     * PICTURE and LANGUAGE have no case here and get StringUtilsKt.humanize of their key.
     * VARIATION_LANGUAGE uses the general LANGUAGE label rather than a profile-field label.
     */
    public final String readFrom(Translator translator) {
        switch (this) {
            case PREFIX:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_PREFIX);
            case FIRST_NAME:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_FIRST_NAME);
            case MIDDLE_NAME:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_MIDDLE_NAME);
            case LAST_NAME:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_LAST_NAME);
            case FULL_NAME:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_FULL_NAME);
            case JOB_TITLE:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_JOB_TITLE);
            case OFFICE:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_OFFICE);
            case COMPANY:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_COMPANY);
            case DEPARTMENT:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_DEPARTMENT);
            case PHONE_WORK:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_PHONE_WORK);
            case PHONE_MOBILE:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_PHONE_MOBILE);
            case EMAIL:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_EMAIL);
            case VARIATION_LANGUAGE:
                return translator.translate(UiStringKey.LANGUAGE);
            case DATE_OF_BIRTH:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_DATE_OF_BIRTH);
            case BIOGRAPHY:
                return translator.translate(UiStringKey.USER_PROFILE_FIELD_BIOGRAPHY);
            default:
                return StringUtilsKt.humanize(this.key);
        }
    }
}
