/*
 * Stores where TimelineClient.refreshBySpecs stopped: its resume value, state word and the
 * collections it keeps between suspensions. On resumption the method is called again with this
 * object and picks up its saved values.
 */
package app.timeline;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;

import coroutines.Continuation;

/**
 * Names the source file, suspending method and owning class for coroutine debugging.
 */
@DebugMetadata(
        f = "TimelineClient.kt",
        l = {220, 222, 324, 332, 341, 342},
        m = "refreshBySpecs",
        c = "com.renmetix.androidcore.engine.timeline.TimelineClient"
)
public final class RefreshBySpecsContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public Object bookmarks;
    public Object specs;
    public Object pending;
    public Object current;
    public Object collected;
    public final TimelineClient client;

    public RefreshBySpecsContinuation(TimelineClient client, Continuation<? super RefreshBySpecsContinuation> completion) {
        super((Continuation) completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the continuation as resumed before re-entering the suspend function
        this.stateBits |= Integer.MIN_VALUE;
        // The second argument is null; what refreshBySpecs needs after resuming is held in fields
        // such as specs and pending.
        return TimelineClient.refreshBySpecs(this.client, null, this);
    }
}
