/*
 * Wraps an observer so that it only sees values while the SingleLiveEvent's pending flag is set.
 */
package app.core;

import androidx.lifecycle.Observer;

import app.ui.SingleLiveEvent;

/**
 * Passes a value of the event on only while it is pending, and consumes it on the way.
 */
public final class SingleEventObserver<T> implements Observer<T> {
    public final SingleLiveEvent<T> event;
    public final Observer<? super T> observer;

    public SingleEventObserver(SingleLiveEvent<T> event, Observer<? super T> observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        // compareAndSet clears the flag atomically, so when two wrappers share one event, only the
        // first to run gets each value.
        if (this.event.pending.compareAndSet(true, false)) {
            this.observer.onChanged(value);
        }
    }
}
