/*
 * An insert whose parameters may carry a register URL and whose list item is a LoginInsertCellItem
 * built from this insert and its screen context.
 */
package app.inserts.login;

import java.util.Map;

import app.context.ScreenContext;
import app.insert.Insert;
import app.ui.action.CellItem;
import json.RawJsonKt;

public final class RegisterSettings extends Insert {
    public final String getRegisterUrl() {
        String string;
        Map<String, Object> map = getParams();
        // Without parameters there is no URL, so the getter returns null rather than failing.
        if (map == null) {
            string = null;
        } else {
            // Reads the "registerUrl" entry through the JSON helper as a String.
            string = RawJsonKt.getJsonValue(map, "registerUrl").asType(String.class, true);
        }
        return string;
    }

    public RegisterSettings(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(map, screenContext);
    }

    @Override
    public CellItem createItem() {
        return new LoginInsertCellItem(this, this.context);
    }
}
