package app.ui;

import android.util.Log;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

import app.core.SingleEventObserver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each set value once, to one observer, through the pending flag.
 */
public final class SingleLiveEvent<T> extends j0_2<T> {
    public static final int FLAGS = 0;
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(androidx.lifecycle.a0_2 owner, k0_2<? super T> observer) {
        di.h_2.e(owner, "owner");
        // A second observer still registers, but the shared pending flag lets only one of them see
        // each value.
        if (e()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.f(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public void l(T value) {
        // Set before dispatch so the wrapping observer knows this value has not been consumed yet.
        this.pending.set(true);
        super.l(value);
    }
}
