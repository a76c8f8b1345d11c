/*
 * Free-text survey question. It builds a one-row table section whose row is a multiline or a
 * single-line text item, depending on a multiline flag in its parameters. It reads the answer back
 * from that row and reports an error when validation is on and the answer is blank.
 */
package app.survey;

import androidx.databinding.ObservableField;

import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.table.BaseTextItem;
import app.ui.table.MultilineValueItem;


import kotlin.jvm.functions.Function0;


import app.i18n.UiStringKey;

import java.util.List;
import java.util.Map;

import json.RawJsonKt;


public final class TextQuestion extends Question {
    /**
     * Read lazily from the parameters on first use, so the params map is consulted once and later
     * changes to it are ignored.
     */
    public final kotlin.Lazy isMultiline;

    @Override // app.survey.Question
    public TableSection buildState() {
        List<TableRow> items = kotlin.collections.CollectionsKt.listOf(((Boolean) this.isMultiline.getValue()).booleanValue() ? new MultilineValueItem(null, null, null, table, null, 23) : new BaseTextItem(null, null, null, table, null, 23));
        String labelKey = getLabelKey();
        TableController sectionTable = table;
        if ((8 & 4) != 0) {
            labelKey = null;
        }
        // Without a label key the section has no title; otherwise the key is resolved through the
        // project strings.
        String label = labelKey == null ? null : sectionTable.context.getStrings().lookupProject(labelKey);
        return new TableSection(items, null, label, null, sectionTable);
    }

    @Override // app.survey.Question
    public Object getAnswerText() {
        // Any step may be missing: no state, no items, an empty list or no text field all give
        // null.
        TableSection state = getState();
        String text = null;
        if (state != null) {
            List<TableRow> items = state.getItems();
            if (items != null) {
                TableRow item = kotlin.collections.CollectionsKt.firstOrNull(items);
                if (item != null) {
                    ObservableField<String> field = item.primaryText;
                    if (field != null) {
                        text = field.get();
                    }
                }
            }
        }
        return text;
    }

    @Override // app.survey.Question
    public String getErrorMessage() {
        if (shouldValidate()) {
            Object value = getAnswerText();
            // A non-String answer is treated like no answer, so it also produces the error.
            String text = (String)
                    (!(value instanceof String) ? null : value);
            if (text == null || kotlin.text.StringsKt.isBlank(text)) {
                return this.table.context.getStrings().translate(UiStringKey.SURVEY_ERROR_QUESTION_TEXT);
            }
        }
        // null means the answer is valid or validation is off.
        return null;
    }

    public TextQuestion(int number, Map<String, ? extends Object> params, QuestionType type, TableController fields) {
        super(number, params, type, fields);
        final Function0 multilineLookup = new Function0() {

            @Override // Function0
            public Object invoke() {
                Boolean multiline = RawJsonKt.getJsonValue((Map<String, Object>) params, "multiline").asType(Boolean.class, false);
                // A null lookup result falls back to false.
                return multiline != null ? multiline.booleanValue() : false;
            }
        };
        this.isMultiline = kotlin.LazyKt.lazy(multilineLookup);
    }
}
