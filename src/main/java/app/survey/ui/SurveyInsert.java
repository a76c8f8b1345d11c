/*
 * Wraps a raw survey map as a form model, passing "inserts" to the superclass and reading the
 * "sections" entry as a list of maps. createItem turns the model into a SurveyCellItem, and
 * getType always reports SURVEY.
 */
package app.survey.ui;

import app.context.ScreenContext;
import app.ui.action.CellItem;

import json.RawJsonKt;

import java.util.List;
import java.util.Map;

public final class SurveyInsert extends FormModel {
    public final List<Map<String, Object>> sections;
    public final FormType sourceType;

    @Override
    public CellItem createItem() {
        return new SurveyCellItem(this, this.context);
    }

    public SurveyInsert(Map<String, ? extends Object> map, ScreenContext context) {
        super("inserts", map, context);
        this.sourceType = FormType.SURVEY;
        List<Map<String, Object>> list = RawJsonKt.getJsonValue(map, "sections").asType(List.class, false);
        this.sections = list;
    }
    
    @Override
    public FormType getType() {
        return this.sourceType;
    }
}
