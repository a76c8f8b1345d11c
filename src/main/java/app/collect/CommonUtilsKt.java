package app.collect;

import access.CameraAccessError;
import app.detection.ViewModelScopeKt;
import builders.LogEncoderFactoryBuilder;
import cameracore.CameraErrorResult;
import cameracore.CameraLogger;
import context.ExecutionContext;
import app.collect.LogEncoderFactory;
import results.NoResult;
import strings.StringConcat;
import tasks.CompletableTask;
import tasks.DispatcherSet;
import tasks.MainDispatcher;
import tasks.Task;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonUtilsKt {
    public static CollectState state;

    /**
     * Runs the caller's init callback on a fresh builder, then converts its primary and secondary
     * items to lists. These lists and the two options go to ConfiguredLogEncoderFactory, with null
     * in the five remaining constructor slots.
     */
    public static final LogEncoderFactory create(callbacks.ViewCallback<? super LogEncoderFactoryBuilder, NoResult> callback) {
        di.h_2.e(callback, "init");
        LogEncoderFactoryBuilder builder = new LogEncoderFactoryBuilder();
        callback.invoke(builder);
        return new encoders.ConfiguredLogEncoderFactory(collections.CollectionJoinKt.toList(builder.primaryItems), collections.CollectionJoinKt.toList(builder.secondaryItems), null, null, null, null, null, builder.firstOption, builder.secondOption);
    }

    /**
     * Maps the error's reason to a compact code: reasons 1 to 5 keep their value, 10001 becomes 6,
     * and any other reason becomes 0. For example, reason 10001 yields 6 and reason 7 yields 0.
     * The error itself is kept in the result.
     */
    public static final CameraErrorResult toRotationOption(CameraAccessError error) {
        int iOrdinal = error.reason;
        return new CameraErrorResult(iOrdinal != 1 ? iOrdinal != 2 ? iOrdinal != 3 ? iOrdinal != 4 ? iOrdinal != 5 ? iOrdinal != 10001 ? 0 : 6 : 5 : 4 : 3 : 2 : 1, error);
    }

    /**
     * Returns the scope cached in the lifecycle's atomic slot, creating and publishing a new one
     * only when the slot is empty.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        di.h_2.d(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl;
        MainDispatcher mainDispatcher;
        // Another thread may store its scope first; then that one is returned.
        do {
            lifecycleCoroutineScopeImpl = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (lifecycleCoroutineScopeImpl != null) {
                return lifecycleCoroutineScopeImpl;
            }
            CompletableTask job = jobs.ContextualKt.newJob(null, 1);
            DispatcherSet dispatchers = DispatcherSet.INSTANCE;
            mainDispatcher = vk.l_2.a;
            MainDispatcher immediate = mainDispatcher.getImmediate();
            // The scope's context combines a fresh job with the immediate variant of the main
            // dispatcher.
            ExecutionContext scopeContext = ExecutionContext.Element.Defaults.plus((Task) job, immediate);
            lifecycleCoroutineScopeImpl = new LifecycleCoroutineScopeImpl(lifecycle, scopeContext);
        } while (!lifecycle.a_5.compareAndSet(null, lifecycleCoroutineScopeImpl));
        // Only the thread whose compareAndSet stored its scope reaches this call, so it runs once
        // for each scope published in the slot.
        th.a_2.E(lifecycleCoroutineScopeImpl, mainDispatcher.getImmediate(), 0, new androidx.lifecycle.w_2(lifecycleCoroutineScopeImpl, null), 2, null);
        return lifecycleCoroutineScopeImpl;
    }

    /**
     * Throws IllegalArgumentException when index i2 has no value in the typed array, so later
     * reads know the attribute was set.
     */
    public static final void checkAttributeDefined(TypedArray typedArray, int i2) {
        if (!typedArray.hasValue(i2)) {
            throw new IllegalArgumentException("Attribute not defined in set.");
        }
    }

    /**
     * Requires the attribute to be present and to resolve to a color or color state list. A
     * present value that yields null throws IllegalStateException instead of returning null.
     */
    public static final ColorStateList getRequiredColorStateList(TypedArray typedArray, int i2) {
        di.h_2.e(typedArray, "<this>");
        checkAttributeDefined(typedArray, i2);
        ColorStateList colorStateList = typedArray.getColorStateList(i2);
        if (colorStateList == null) {
            throw new IllegalStateException("Attribute value was not a color or color state list.".toString());
        }
        return colorStateList;
    }

    /**
     * Prints the trace through a PrintWriter into a StringWriter and returns the text. Each writer
     * is passed to th.a_2.i, with the caught throwable on failure before rethrowing, or with null
     * on success.
     */
    public static final String getStackTraceString(Exception exc) {
        try {
            di.h_2.e(exc, "$this$stringStackTrace");
            StringWriter stringWriter = new StringWriter();
            String result;
            try {
                PrintWriter printWriter = new PrintWriter(stringWriter);
                try {
                    exc.printStackTrace(printWriter);
                } catch (Throwable thrown) {
                    try {
                        throw thrown;
                    } catch (Throwable rethrown) {
                        th.a_2.i(printWriter, thrown);
                        throw rethrown;
                    }
                }
                th.a_2.i(printWriter, null);
                result = stringWriter.toString();
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    th.a_2.i(stringWriter, thrown);
                }
            }
            th.a_2.i(stringWriter, null);
            di.h_2.d(result, "StringWriter().use { str\u2026stringWriter.toString()\n}");
            return result;
        } catch (Throwable undeclared) {
            // rethrowUnchecked never returns normally; the throw keyword only satisfies the
            // compiler's check that the method returns.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * i2 is the destination rotation and i3 the source rotation. Opposite-facing uses source minus
     * destination plus 360; otherwise the two are summed, and the result is then taken mod 360.
     * For destination 90 and source 270, z2 true gives (270-90+360)%360 = 180 and z2 false gives
     * 360%360 = 0.
     */
    public static final int getRelativeImageRotation(int i2, int i3, boolean z2) {
        int i4 = (z2 ? (i3 - i2) + 360 : i3 + i2) % 360;
        // The message is formatted only when debug logging is on for this tag, so the
        // String.format cost is skipped otherwise.
        if (CameraLogger.isDebugEnabled("CameraOrientationUtil")) {
            CameraLogger.debug("CameraOrientationUtil", String.format("getRelativeImageRotation: destRotationDegrees=%s, sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s", Integer.valueOf(i2), Integer.valueOf(i3), Boolean.valueOf(z2), Integer.valueOf(i4)), null);
        }
        return i4;
    }

    /**
     * Maps surface rotation codes 0, 1, 2 and 3 to 0, 90, 180 and 270 degrees. Any other code
     * throws IllegalArgumentException that includes the value.
     */
    public static final int toDegrees(int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        throw new IllegalArgumentException(androidx.appcompat.widget.a0_2.a("Unsupported surface rotation: ", i2));
                    }
                    return 270;
                }
                return 180;
            }
            return 90;
        }
        return 0;
    }

    /**
     * Returns index when 0 <= index < size. A non-negative index with a negative size raises
     * IllegalArgumentException; every other failure raises IndexOutOfBoundsException. For example,
     * -1 reports "index (-1) must not be negative", and 5 with size 5 reports "must be less than
     * size (5)".
     */
    public static int checkIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", size));
            }
            throw new IndexOutOfBoundsException(index < 0 ? formatting.MessageFormatter.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index)) : formatting.MessageFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)));
        }
        return index;
    }

    /**
     * Checks only slots 0 to i2-1 and throws NullPointerException naming the first null, for
     * example "at index 2". Slots at i2 and beyond are not checked, and the same array is
     * returned.
     */
    public static Object[] checkElementsNotNull(Object[] objArr, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            if (objArr[i3] == null) {
                throw new NullPointerException(StringConcat.concat(20, "at index ", i3));
            }
        }
        return objArr;
    }

    /**
     * Applies the same rules as checkIndex, but builds its messages with
     * ViewModelScopeKt.lenientFormat.
     */
    public static int checkIndexWithFormat(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", size));
            }
            throw new IndexOutOfBoundsException(index < 0 ? ViewModelScopeKt.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index)) : ViewModelScopeKt.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)));
        }
        return index;
    }

    /**
     * Accepts 0 <= start(i2) <= end(i3) <= size(i4). The message blames start if it is outside
     * 0..size, else end if it is outside 0..size, else the ordering. For example, (3, 1, 5) gives
     * "end index (1) must not be less than start index (3)". A negative size surfaces as
     * IllegalArgumentException while the message is built.
     */
    public static void checkFromToIndex(int i2, int i3, int i4) {
        if (i2 < 0 || i3 < i2 || i3 > i4) {
            throw new IndexOutOfBoundsException(i2 < 0 || i2 > i4 ? badPositionIndexMessage(i2, i4, "start index") : (i3 < 0 || i3 > i4) ? badPositionIndexMessage(i3, i4, "end index") : formatting.MessageFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i3), Integer.valueOf(i2)));
        }
    }

    /**
     * Twin of checkFromToIndex that formats through ViewModelScopeKt.
     */
    public static void checkFromToIndexWithFormat(int i2, int i3, int i4) {
        if (i2 < 0 || i3 < i2 || i3 > i4) {
            throw new IndexOutOfBoundsException(i2 < 0 || i2 > i4 ? badPositionIndexMessageWithFormat(i2, i4, "start index") : (i3 < 0 || i3 > i4) ? badPositionIndexMessageWithFormat(i3, i4, "end index") : ViewModelScopeKt.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i3), Integer.valueOf(i2)));
        }
    }

    /**
     * The message object is cast to String, so a null message gives an IllegalStateException with
     * no message.
     */
    public static void checkState(boolean z2, Object obj) {
        if (!z2) {
            throw new IllegalStateException((String) obj);
        }
    }

    /**
     * Builds the message for a start or end position outside 0..size. When the position is
     * non-negative but the size is negative, it throws IllegalArgumentException itself instead of
     * returning.
     */
    public static String badPositionIndexMessage(int i2, int i3, String str) {
        if (i2 < 0) {
            return formatting.MessageFormatter.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i2));
        }
        if (i3 >= 0) {
            return formatting.MessageFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i2), Integer.valueOf(i3));
        }
        throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", i3));
    }

    public static String badPositionIndexMessageWithFormat(int i2, int i3, String str) {
        if (i2 < 0) {
            return ViewModelScopeKt.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i2));
        }
        if (i3 >= 0) {
            return ViewModelScopeKt.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i2), Integer.valueOf(i3));
        }
        throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", i3));
    }

    // Lets a checked throwable pass without a throws clause.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged whatever
        // its type.
        throw (T) thrown;
    }
}
