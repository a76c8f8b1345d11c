package ui.config;

import java.util.Map;

import app.ui.action.CellItem;
import app.context.ScreenContext;
import app.insert.Insert;
import json.RawJsonKt;

/**
 * Insert whose route is kept alongside the raw data it was built from.
 */
public final class ViewRequest extends Insert {
    public final String route;
    public ViewRequest(String route, Map<String, ? extends Object> data, ScreenContext context) {
        super(data, context);
        this.route = route;
    }
    @Override
    public CellItem createItem() {
        // Reads the optional params object from the data and hands it to the question item as a
        // map.
        Map params = RawJsonKt.getJsonValue(data, "params").asType(Map.class, true);
        return new QuestionItem(this, context, params);
    }
}
