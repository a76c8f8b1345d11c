package app.ui;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

public final class LiveDataUtilsKt {

    /**
     * Maps each value of the source through transform into a derived LiveData.
     */
    public static final <T, R> LiveData<R> mapLiveData(LiveData<T> liveData, Function1<? super T, ? extends R> transform) {
        return Transformations.map(liveData, value -> transform.invoke(value));
    }

    // Sets the value directly on the main thread and posts it from any other thread.
    public static final <T> void setValueSafely(MutableLiveData<T> liveData, T value) {
        // Setting directly off the main thread would not be allowed, so other threads post instead
        // and the value lands later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
