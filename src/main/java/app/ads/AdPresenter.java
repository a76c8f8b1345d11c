/*
 * A card style for ad cells that reports a fixed column count of 14, stored in the field viewType.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.style.CardStyle;

import app.context.ScreenContext;

public class AdPresenter extends CardStyle {
    public final int viewType;

    public AdPresenter(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.viewType = 14;
    }

    @Override
    public int getColumnCount() {
        return this.viewType;
    }
}
