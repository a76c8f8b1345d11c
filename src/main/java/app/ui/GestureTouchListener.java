package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final e1.e_2 gestureDetector;

    public GestureTouchListener(e1.e_2 gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent event) {
        e1.e_2 gestureDetector = this.gestureDetector;
        di.h_2.e(gestureDetector, "$gestureDetector");
        ((e1.e_2.b_2) gestureDetector.a).a.onTouchEvent(event);
        return false;
    }
}
