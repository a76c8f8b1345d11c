/*
 * Insert that reads a numeric "id" into an integer ID and prefixes that ID onto the caller's key;
 * createItem returns null.
 */
package app.insert;

import app.context.ScreenContext;
import app.ui.action.CellItem;

import java.util.Map;

import json.RawJsonKt;

/** Represents application inserts with unique IDs. */
public class IdentifiedInsert extends Insert {
    public final String key;

    /** Unique identifier of the insert, if insert provides one. */
    public Integer getInsertId() {
        return this.insertId;
    }

    public final Integer insertId;

    public IdentifiedInsert(String key, Map<String,? extends Object> data, ScreenContext context) {
        super(data, context);

        final var id = RawJsonKt.getJsonValue(data,"id")
                .asType(Double.class, false);
        // The ID is truncated to int, so id 42.0 with key "feed" gives the key "42_feed". Without
        // an "id" the ID is null and the key becomes "null_feed".
        this.insertId = id != null ? (Integer)(int)(double)id : null;

        this.key = this.getInsertId() + "_" + key;
    }

    @Override
    public CellItem createItem() {
        return null;
    }
}
