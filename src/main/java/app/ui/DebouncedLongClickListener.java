/*
 * Wraps a long click listener so it runs at most once per 200 ms on the given view. It uses the
 * debouncing_toggle view tag, which ResetTagRunnable clears after the delay.
 */
package app.ui;

import android.view.View;

import com.ortec.ess7.R;

/**
 * Ignores long clicks on the view for 200 ms after one was handled.
 */
public final class DebouncedLongClickListener implements View.OnLongClickListener {
    public final View view;
    public final View.OnLongClickListener listener;

    public DebouncedLongClickListener(View view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View it) {
        View view = this.view;
        View.OnLongClickListener listener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
        if (!DataBindingPropertiesKt.isDebouncing(view)) {
            view.setTag(R.id.debouncing_toggle, Boolean.TRUE);
            // The wrapped listener receives the stored view, not the view passed to onLongClick.
            listener.onLongClick(view);
            view.postDelayed(new ResetTagRunnable(view, 0), 200);
        }
        // True is returned even for an ignored long click, so the long click is always consumed.
        return true;
    }
}
