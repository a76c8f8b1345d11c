/*
 * Quiz form model: it decides whether a quiz can be shown by checking that every question and
 * every result entry converts into a ScanResult of an accepted kind. Entries are matched to a
 * ScanResultType by their numeric type id and built through ScanResult.Factory. The outcome is
 * computed once in the lazy enabled flag, and createItem returns a QuizCell only when that flag is
 * true.
 */
package app.survey.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.action.CellItem;


import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.scanner.result.ScanResult;
import app.scanner.result.ScanResultType;

import app.context.ScreenContext;

public final class QuizForm extends FormModel {
    public final FormType type = FormType.QUIZ;
    public final Lazy enabled;

    public QuizForm(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super("inserts", map, screenContext);
        // Enabled only when every question and every result entry parsed into a supported type.
        final class EnabledCheck extends Lambda<Object> implements Function0<Object> {
            EnabledCheck() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Example: four questions where one has an unknown type build three cells, so 3
                // does not equal 4 and the quiz stays disabled; a missing questions list also
                // disables it.
                int size = QuizForm.this.buildCells().size();
                List<Map<String, Object>> questions = QuizForm.this.getQuestions();
                boolean z = false;
                if (questions != null && size == questions.size()) {
                    QuizForm quizForm = QuizForm.this;
                    Iterable results = quizForm.getResults();
                    List list = null;
                    if (results != null) {
                        ArrayList destination = new ArrayList();
                        for (Map element : (Iterable<Map>) results) {
                            Double typeValue = RawJsonKt.getJsonValue(element, "type").asDouble();
                            ScanResultType resultType = null;
                            if (typeValue != null) {
                                // Numbers are read as doubles and truncated, so a type of 3.0
                                // matches typeId 3; a missing type leaves resultType null and the
                                // entry is dropped.
                                int code = (int) typeValue.doubleValue();
                                for (ScanResultType candidate : ScanResultType.values()) {
                                    if (candidate.typeId == code) {
                                        resultType = candidate;
                                        break;
                                    }
                                }
                            }
                            ScanResult result = null;
                            if (resultType != null) {
                                int ordinal = resultType.ordinal();
                                // Results accept only the types at ordinals 0 and 3, unlike
                                // questions.
                                if (ordinal == 0 || ordinal == 3) {
                                    result = ScanResult.Factory.create(element, resultType, quizForm.context, null, null);
                                }
                            }
                            if (result != null) {
                                destination.add(result);
                            }
                        }
                        list = destination;
                    }
                    // A missing results list is counted as empty but then fails the null check
                    // below, so a quiz needs a results list to be enabled.
                    int resultCount = (list == null ? (List) EmptyList.INSTANCE : list).size();
                    List<Map<String, Object>> resultEntries = QuizForm.this.getResults();
                    if (resultEntries != null && resultCount == resultEntries.size()) {
                        z = true;
                    }
                }
                return z;
            }
        }
        // Lazy runs the check at most once, on its first read, and keeps the answer for the life
        // of this form.
        this.enabled = kotlin.LazyKt.lazy(new EnabledCheck());
    }

    @Override
    public CellItem createItem() {
        // A disabled quiz gives null, so no cell is produced for it.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            return new QuizCell(this, context);
        }
        return null;
    }

    /**
     * Builds one ScanResult for each question whose type maps to ordinal 0, 1 or 2 and that the
     * factory accepts. Other questions are skipped, and a missing list gives an empty list.
     */
    public final List<ScanResult> buildCells() {
        Iterable questions = getQuestions();
        List list = null;
        if (questions != null) {
            ArrayList destination = new ArrayList();
            for (Map element : (Iterable<Map>) questions) {
                Double typeValue = RawJsonKt.getJsonValue(element, "type").asDouble();
                ScanResultType resultType = null;
                if (typeValue != null) {
                    int code = (int) typeValue.doubleValue();
                    for (ScanResultType candidate : ScanResultType.values()) {
                        if (candidate.typeId == code) {
                            resultType = candidate;
                            break;
                        }
                    }
                }
                ScanResult result = null;
                if (resultType != null) {
                    int ordinal = resultType.ordinal();
                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                        result = ScanResult.Factory.create(element, resultType, context, null, null);
                    }
                }
                if (result != null) {
                    destination.add(result);
                }
            }
            list = destination;
        }
        return list == null ? (List) EmptyList.INSTANCE : list;
    }

    @Override
    public FormType getType() {
        return this.type;
    }

    public final List<Map<String, Object>> getResults() {
        return RawJsonKt.getJsonValue(data, "results").asType(List.class, true);
    }
}
