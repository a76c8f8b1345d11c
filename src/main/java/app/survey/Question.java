/*
 * Abstract base for survey questions: it holds the question's JSON params and the table it belongs
 * to, and caches the section the subclass builds. The label key, title and required flag are read
 * from params on every call.
 */
package app.survey;

import java.util.Map;

import app.table.TableController;
import app.table.TableSection;
import json.RawJsonKt;

/**
 * One question of a survey, read from its entry in the survey's "questions" list. Its rows are built
 * once, on first use of the section; the answer and the validation message come from those rows.
 */
public abstract class Question {
    public final int id;
    public final Map<String, Object> params;
    public final QuestionType type;
    public final TableController table;
    private TableSection state;

    public Question(int id, Map<String, ? extends Object> params, QuestionType type, TableController table) {
        this.id = id;
        // The caller's map is kept as it is, not copied, under an unchecked cast.
        this.params = (Map<String, Object>) params;
        this.type = type;
        this.table = table;
    }

    /** Builds the section holding this question's rows. */
    public abstract TableSection buildState();

    /** The answer to send, or null when the question was not answered. */
    public abstract Object getAnswerText();

    /** The message to show when the answer is not valid, or null when it is. */
    public abstract String getErrorMessage();

    public final TableSection getState() {
        // buildState runs only on the first call, and again on a later call only if it returned
        // null.
        if (this.state == null) {
            this.state = buildState();
        }
        return this.state;
    }

    /**
     * Returns the same cached section as getState.
     */
    public final TableSection getSection() {
        return getState();
    }

    public final int getId() {
        return this.id;
    }

    public final QuestionType getType() {
        return this.type;
    }

    /** The question text key ("title"), looked up in the project strings where it is shown. */
    public final String getLabelKey() {
        return RawJsonKt.getJsonValue(this.params, "title").asType(String.class, true);
    }

    public final String getTitle() {
        String key = getLabelKey();
        // No title key gives a null title, with no lookup.
        return key == null ? null : this.table.context.getStrings().lookupProject(key);
    }

    /** Only questions marked "required" are checked before the survey is sent. */
    public final boolean shouldValidate() {
        Boolean required = RawJsonKt.getJsonValue(this.params, "required").asType(Boolean.class, true);
        // A missing required value means the question is not validated.
        return required != null && required;
    }
}
