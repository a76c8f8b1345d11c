/*
 * Keeps the state of a suspended Wizard.withLock call. On resume it records the result, sets the
 * top bit of label and calls withLock again with the same wizard, a null second argument and
 * itself as the continuation.
 */
package app.wizard2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.renmetix.androidcore.engine.wizard.Wizard",
        f = "Wizard.kt",
        l = {
                84,
                86
        },
        m = "locked"
)
public final class LockedContinuation extends ContinuationImpl {
    // input and value are not set anywhere in this class.
    public Object input;

    public Object value;

    public Object result;

    public int label;

    public final Wizard wizard;

    public LockedContinuation(
            Wizard wizard,
            Continuation<? super LockedContinuation> completion
    ){
        super (
                (Continuation) completion);
        this.wizard = wizard;
    }

    @Override
    public final Object invokeSuspend (Object obj){
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return Wizard.withLock(
                this.wizard,
                null, this);
    }
}
