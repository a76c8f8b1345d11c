/*
 * Screen context carrying an AdConfig under a parent; it keeps the base toParcelable, which
 * returns null.
 */
package app.context;

import app.ads.AdConfig;

import kotlin.jvm.internal.Intrinsics;

public final class DataContext extends ScreenContext {

    public final AdConfig payload;

    public DataContext(AdConfig payload, ScreenContext parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.payload = payload;
    }
}
