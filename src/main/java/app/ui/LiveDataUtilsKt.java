package app.ui;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.u0_2;

import kotlin.jvm.functions.Function1;

public final class LiveDataUtilsKt {

    /**
     * Maps each value of the source through transform into a derived LiveData.
     */
    public static final <T, R> LiveData<R> mapLiveData(LiveData<T> liveData, Function1<? super T, ? extends R> transform) {
        return u0_2.b(liveData, value -> transform.invoke(value));
    }

    // Sets the value directly on the main thread and posts it from any other thread.
    public static final <T> void setValueSafely(j0_2<T> liveData, T value) {
        // Setting directly off the main thread would not be allowed, so other threads post instead
        // and the value lands later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            liveData.l(value);
        } else {
            liveData.j(value);
        }
    }
}
