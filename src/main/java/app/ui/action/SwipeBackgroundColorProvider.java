/*
 * Lazy initializer for the swipe background that builds a ColorDrawable from the owning callback's
 * backgroundColor when first requested. Because it reads the color at call time, it sees the value
 * set in the constructor.
 */
package app.ui.action;

import android.graphics.drawable.ColorDrawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwipeBackgroundColorProvider extends Lambda<ColorDrawable> implements Function0<ColorDrawable> {
    public final SwipeActionCallback this$0;

    public SwipeBackgroundColorProvider(SwipeActionCallback callback) {
        super(0);
        this.this$0 = callback;
    }

    @Override
    public final ColorDrawable invoke() {
        return new ColorDrawable(this.this$0.backgroundColor);
    }
}
