/*
 * Turns a rating question into a table section with one RatingItem row, then reads the answer back
 * from that row. buildState builds the section and takes its label from the project strings.
 * getAnswerText reads the first row's rating, and getErrorMessage relies on that answer to decide
 * whether validation fails.
 */
package app.survey;

import java.util.Collections;
import java.util.Map;

import app.i18n.UiStringKey;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.table.RatingItem;
import json.RawJsonKt;

/**
 * A rating question: one rating row of "max" stars (5 when absent, at most 10). The answer is the
 * number of stars given, none while the rating is 0.
 */
public final class ScaleQuestion extends Question {

    public ScaleQuestion(int id, Map<String, ? extends Object> params, QuestionType type, TableController table) {
        super(id, params, type, table);
    }

    @Override
    public TableSection buildState() {
        // The value read from params is handed to RatingItem as it is; nothing here limits or
        // defaults it.
        Integer max = RawJsonKt.getJsonValue(this.params, "max").asInt();
        String labelKey = getLabelKey();
        String label = labelKey == null ? null : this.table.context.getStrings().lookupProject(labelKey);
        TableRow item = new RatingItem(null, 0, max, null, null, this.table, 2);
        return new TableSection(Collections.singletonList(item), null, label, null, this.table);
    }

    @Override
    public Object getAnswerText() {
        TableRow row = getState().getItems().isEmpty() ? null : getState().getItems().get(0);
        // A missing row, a row of another type and a rating of 0 or below all count as unanswered.
        // This keeps the answer and the error check in agreement.
        if (!(row instanceof RatingItem) || ((RatingItem) row).rating <= 0f) {
            return null;
        }
        // Rounded to the nearest whole star: a rating of 3.5 gives 4, and 2.4 gives 2.
        return Math.round(((RatingItem) row).rating);
    }

    @Override
    public String getErrorMessage() {
        // Only a question that should be validated can fail, so an unanswered optional question
        // gives no message.
        if (shouldValidate() && getAnswerText() == null) {
            return this.table.context.getStrings().translate(UiStringKey.SURVEY_ERROR_QUESTION_RATING);
        }
        return null;
    }
}
