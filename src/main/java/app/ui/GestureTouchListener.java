/*
 * Passes every touch event on a view to a gesture detector and leaves the event unconsumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final androidx.core.view.GestureDetectorCompat gestureDetector;

    public GestureTouchListener(androidx.core.view.GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent event) {
        androidx.core.view.GestureDetectorCompat gestureDetector = this.gestureDetector;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
        gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own touch handling, such as clicks, still run.
        return false;
    }
}
