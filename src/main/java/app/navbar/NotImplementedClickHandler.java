/*
 * Fallback click callback that shows a toast naming the bar button type through the enum's default
 * toString. For example, it shows "Opening SEARCH is not yet implemented".
 */
package app.navbar;

import android.view.View;

import app.ui.ViewExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NotImplementedClickHandler extends Lambda implements Function1 {
        public final BarButtonType type;

        public  NotImplementedClickHandler(BarButtonType barButtonType) {
            super(1);
            type = barButtonType;
        }

        @Override
        public Object invoke(Object view) {
            Intrinsics.checkNotNullParameter((View) view, "view");
            ViewExtensionsKt.showToast((View) view, "Opening " + type + " is not yet implemented");
            return Unit.INSTANCE;
        }
    }
