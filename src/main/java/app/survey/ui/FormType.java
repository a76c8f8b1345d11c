/*
 * Form kinds, each paired with the string value that identifies it in data.
 */
package app.survey.ui;

public enum FormType {
    POLL("s_poll"),
    SURVEY("survey"),
    QUIZ("quiz");

    public final String value;

    FormType(String str) {
        this.value = str;
    }

}
