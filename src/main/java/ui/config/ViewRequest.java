/*
 * Insert that carries a route string and builds its cell from the params entry of its data map.
 * The cell is a QuestionItem showing the image insert layout, where a tap on the image runs the
 * same click handling as a tap on the cell.
 */
package ui.config;

import java.util.Map;

import android.view.View;

import app.ui.action.CellItem;
import app.context.ScreenContext;
import app.insert.Insert;
import app.insert.InsertItem;
import com.ortec.ess7.R;
import json.RawJsonKt;

public final class ViewRequest extends Insert {
    public final String route;
    public ViewRequest(String route, Map<String, ? extends Object> data, ScreenContext context) {
        super(data, context);
        this.route = route;
    }
    @Override
    public CellItem createItem() {
        // The params value is read from the data and converted to a map before it is handed to the
        // cell.
        Map params = RawJsonKt.getJsonValue(data, "params").asType(Map.class, true);
        return new QuestionItem(this, context, params);
    }

    /**
     * The cell of an image insert (cell_image_insert); a tap on its image is a tap on the cell.
     */
    public static final class QuestionItem extends InsertItem {
        /**
         * Keeps a reference to the insert that created this cell.
         */
        public final ViewRequest request;

        public QuestionItem(ViewRequest request, ScreenContext context, Map<String, ? extends Object> params) {
            super(request, context, params);
            this.request = request;
        }

        @Override
        public int getViewType() {
            return R.layout.cell_image_insert;
        }

        public void onImageClick(View view) {
            onClick(view);
        }
    }
}
