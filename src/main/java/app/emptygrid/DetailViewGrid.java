/*
 * Card style for a detail view that holds lazily built empty-state title, message and icon. It
 * extends CardStyle rather than GridBase and passes null for both of CardStyle's extra constructor
 * arguments.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.style.CardStyle;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DetailViewGrid extends CardStyle {
    public final Lazy title;
    public final Lazy message;
    public final Lazy icon;

    public DetailViewGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, null, null);
        this.title = LazyKt.lazy(new DetailEmptyTitle(screenContext));
        this.message = LazyKt.lazy(new DetailEmptyMessage(screenContext));
        this.icon = LazyKt.lazy(DetailEmptyIcon.INSTANCE);
    }
}
