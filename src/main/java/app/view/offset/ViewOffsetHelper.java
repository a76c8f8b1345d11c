package app.view.offset;

import android.view.View;

public class ViewOffsetHelper {
    public final View view;

    public int layoutTop;
    public int layoutLeft;

    public int targetTop;
    public int targetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Returns true only when the value changed and offsets were reapplied.
     */
    public boolean setTargetTop(int offset) {
        if (targetTop != offset) {
            targetTop = offset;
            applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    // Moves the view so that it sits at the target offsets relative to its layout position.
    public void applyOffsets() {
        // The amount passed is the remaining difference: the current offset (getTop() - layoutTop)
        // is subtracted so repeated calls converge on targetTop instead of adding up.
        view.offsetTopAndBottom(targetTop - (view.getTop() - layoutTop));
        view.offsetLeftAndRight(targetLeft - (view.getLeft() - layoutLeft));
    }
}
