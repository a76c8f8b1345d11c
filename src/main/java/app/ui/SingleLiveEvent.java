/*
 * MutableLiveData for one-off events. It wraps each observer in a SingleEventObserver that shares
 * this instance, and it raises the pending flag on each setValue.
 */
package app.ui;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.SingleEventObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final int FLAGS = 0;
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(androidx.lifecycle.LifecycleOwner owner, Observer<? super T> observer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        if (hasObservers()) {
            // A second observer is still registered; only a warning is logged.
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new SingleEventObserver<T>(this, observer));
    }

    @Override
    public void setValue(T value) {
        // Set before super.setValue, which dispatches to active observers synchronously, so the
        // flag is already true when they run.
        this.pending.set(true);
        super.setValue(value);
    }
}
