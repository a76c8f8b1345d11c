/*
 * TopBarModel variant that only changes the reported column count to the fixed 59 and keeps all
 * other parent behaviour.
 */
package app.navbar;

import java.util.Map;

import app.context.ScreenContext;

public final class SecondaryTopBarModel extends TopBarModel {
    @Override
    public int getColumnCount() {
        return 59;
    }

    public SecondaryTopBarModel(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
    }
}
