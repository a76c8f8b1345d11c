/*
 * Task that marks a view as no longer debouncing by setting its debouncing_toggle tag to false.
 */
package app.ui;

import android.view.View;

import com.ortec.ess7.R;

/**
 * Clears the debouncing flag of the view; both kinds do the same.
 */
public final class ResetTagRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ResetTagRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                // The tag is set to FALSE rather than removed. DebouncedLongClickListener posts
                // kind 0.
                view.setTag(R.id.debouncing_toggle, Boolean.FALSE);
                return;
            // Any kind other than 0 takes this branch, with the same effect.
            default:
                View view2 = this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "$view");
                view2.setTag(R.id.debouncing_toggle, Boolean.FALSE);
                return;
        }
    }
}
