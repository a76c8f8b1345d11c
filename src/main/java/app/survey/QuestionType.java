/*
 * Survey question kinds, each with a numeric code from 1 to 9 that is set explicitly rather than
 * taken from its position.
 */
package app.survey;

public enum QuestionType {
    RHETORICAL(1),
    CHECKBOX(2),
    RADIO(3),
    TEXT(4),
    RATING(5),
    SLIDER(6),
    OPT_IN(7),
    RESULTS(8),
    IMAGE(9);
    
    public final int code;

    QuestionType(int code) {
        this.code = code;
    }
}
