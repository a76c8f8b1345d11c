/*
 * Lazy initializer that loads the swipe icon from the callback's IconType using its context, then
 * tints it with iconTint.
 */
package app.ui.action;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwipeIconProvider extends Lambda<Drawable> implements Function0<Drawable> {
    public final SwipeActionCallback this$0;

    public SwipeIconProvider(SwipeActionCallback callback) {
        super(0);
        this.this$0 = callback;
    }

    @Override
    public final Drawable invoke() {
        Drawable drawable = this.this$0.adapter.getImageResource().loadDrawable(this.this$0.context);
        // If loading yields no drawable, the provider returns null untinted, and the callback then
        // skips its custom painting.
        if (drawable == null) {
            return null;
        }
        drawable.setTint(this.this$0.iconTint);
        return drawable;
    }
}
