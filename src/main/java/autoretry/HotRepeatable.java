package autoretry;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs producer, in its own scope, when its result is first awaited (a lazy start: no login runs
 * until a refresh asks for one); running is true until producer returns normally.
 */
public final class HotRepeatable<T> implements CoroutineScope {
    public final Function0<T> producer;
    public AtomicBoolean running;
    public Deferred<? extends T> result;
    public final CoroutineDispatcher context;

    public HotRepeatable(Function0<T> function0, CoroutineDispatcher coroutineContext, int mask) {
        // Bit 2 of the mask selects the default dispatcher; otherwise the passed dispatcher is used.
        CoroutineDispatcher dispatcher = (mask & 2) != 0 ? Dispatchers.getDefault() : coroutineContext;
        // Throws when bit 2 of mask is clear and the passed dispatcher is null.
        Intrinsics.checkNotNullParameter(dispatcher, "coroutineContext");
        this.producer = function0;
        this.context = dispatcher;
        // Set before the task starts, so the task's later reset to false cannot be overwritten by
        // this line.
        this.running = new AtomicBoolean(true);
        this.result = asOngoingAsync(function0);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    /**
     * Prepares function0 in this scope, on its dispatcher, and returns the pending result (started by join or await).
     */
    public final Deferred<T> asOngoingAsync(Function0<? extends T> function0) {
        return (Deferred<T>) BuildersKt.async(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new OngoingAsyncTask(function0, this, null));
    }

    public static final class OngoingAsyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
        public final Function0 producer;
        public final HotRepeatable repeatable;

        public OngoingAsyncTask(Function0 producer, HotRepeatable repeatable, Continuation continuation) {
            super(2, continuation);
            this.producer = producer;
            this.repeatable = repeatable;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new OngoingAsyncTask(this.producer, this.repeatable, continuation);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            return ((OngoingAsyncTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // If producer throws, the next line is skipped and running stays true.
            Object result = this.producer.invoke();
            // Cleared only after a normal return.
            this.repeatable.running.set(false);
            return result;
        }
    }
}
