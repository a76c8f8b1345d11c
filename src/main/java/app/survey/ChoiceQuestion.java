/*
 * Builds one check row per answer, then reads the answer and the validation message back from the
 * rows that are checked. The id goes through text: a JSON number becomes an int string in the
 * row's option tag, and checkedIds parses it back to an Integer. Radio questions need exactly one
 * checked row, while checkbox questions use min and max.
 */
package app.survey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.i18n.UiStringKey;
import app.settings.PreferenceOption;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.table.BaseCheckItem;
import json.RawJsonKt;

/**
 * A radio or checkbox question: one check row per entry of "answers" ({"id", "text"}). SurveyTable
 * turns the other rows of a radio question off when one is tapped (option field "radio"). The answer
 * is the id of the checked row (radio) or the list of checked ids (checkbox).
 */
public final class ChoiceQuestion extends Question {

    public ChoiceQuestion(int id, Map<String, ? extends Object> params, QuestionType type, app.table.TableController table) {
        super(id, params, type, table);
    }

    private boolean isRadio() {
        return this.type == QuestionType.RADIO;
    }

    @Override
    public TableSection buildState() {
        List<Map<String, Object>> answers = RawJsonKt.getJsonValue(this.params, "answers").asType(List.class, true);
        List<TableRow> items = new ArrayList<>();
        if (answers != null) {
            for (Map<String, Object> answer : answers) {
                // JSON numbers arrive as Double; an answer without an id gets no row.
                Double answerId = RawJsonKt.getJsonValue(answer, "id").asType(Double.class, true);
                String text = RawJsonKt.getJsonValue(answer, "text").asType(String.class, true);
                if (answerId == null) {
                    continue;
                }
                String label = text == null ? null : this.table.context.getStrings().lookupProject(text);
                // The id is cut to an int, so 3.0 gives "3" and 3.7 also gives "3"; the third
                // argument names the row kind.
                PreferenceOption option = new PreferenceOption(String.valueOf(answerId.intValue()), label, isRadio() ? "radio" : "checkbox");
                items.add(new BaseCheckItem(null, null, option, false, this.table, null));
            }
        }
        String labelKey = getLabelKey();
        String label = labelKey == null ? null : this.table.context.getStrings().lookupProject(labelKey);
        return new TableSection(items, null, label, null, this.table);
    }

    private List<Integer> checkedIds() {
        List<Integer> ids = new ArrayList<>();
        for (TableRow row : getState().getItems()) {
            // A row counts as checked when its enabled flag is set.
            if (row instanceof BaseCheckItem && row.enabled.get()) {
                ids.add(Integer.valueOf(((BaseCheckItem) row).option.tag));
            }
        }
        return ids;
    }

    @Override
    public Object getAnswerText() {
        List<Integer> ids = checkedIds();
        if (ids.isEmpty()) {
            return null;
        }
        // Radio returns the first checked id as an Integer; checkbox returns the whole list, such
        // as [2, 5].
        return isRadio() ? ids.get(0) : ids;
    }

    @Override
    public String getErrorMessage() {
        if (!shouldValidate()) {
            return null;
        }
        int count = checkedIds().size();
        if (isRadio()) {
            // Zero checked rows and two or more both give the radio error.
            return count == 1 ? null : this.table.context.getStrings().translate(UiStringKey.SURVEY_ERROR_QUESTION_RADIO);
        }
        Integer min = RawJsonKt.getJsonValue(this.params, "min").asInt();
        Integer max = RawJsonKt.getJsonValue(this.params, "max").asInt();
        // min defaults to 1. With max set, any count outside min..max gives the min-max message:
        // with max 3, 0 or 4 checked fail and 1 to 3 pass.
        if (max != null && (count > max || count < (min == null ? 1 : min))) {
            return this.table.context.getStrings().translate(UiStringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN_MAX);
        }
        // Without max only the lower bound applies: min 2 with one row checked gives the min
        // message.
        if (count < (min == null ? 1 : min)) {
            return this.table.context.getStrings().translate(UiStringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN);
        }
        return null;
    }
}
