/*
 * Table controller whose rows are plain text items built from the "fields" list in params. Each
 * field name becomes one unkeyed TextItem that refers back to this controller, and all of them go
 * into a single TableSection published to itemsMutable. With null params, a missing list or an
 * empty list, nothing is published and items keeps no value.
 */
package app.table;

import app.context.RootContext;
import app.ui.LiveDataUtilsKt;
import app.ui.table.TextItem;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import json.RawJsonKt;

public final class FieldsTableController extends TableController {

    public FieldsTableController(String tableId, RootContext context, Map<String,?> params) {
        super(tableId, context);
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList tableFields = null;
        if(params != null) {
            List fieldNames = RawJsonKt.getJsonValue(params, "fields").asType(List.class, false);

            if (fieldNames != null) {
                Iterable iterable = fieldNames;
                // The list is pre-sized to the field count, or to 10 when the iterable's size is
                // not known.
                tableFields = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    // Each entry is cast to String, so a non-string element in "fields" throws
                    // ClassCastException.
                    String fieldName = (String) iterator.next();
                    TextItem textItem = new TextItem((Keyed) null, (String) null, fieldName, (TableController) this, null, 17);
                    tableFields.add(textItem);
                }
            }
        }

        if(!(tableFields == null || tableFields.isEmpty())) {
            // The whole table is one section, so getItems returns exactly these text items in list
            // order.
            LiveDataUtilsKt.setValueSafely(itemsMutable, kotlin.collections.CollectionsKt.listOf(new TableSection(tableFields, null, null, null, this)));
        }

    }
}
