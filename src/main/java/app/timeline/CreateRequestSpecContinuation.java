/*
 * Keeps the suspended state of TimelineClient.createRequestSpecFor: the resume value, a state word
 * and locals saved across suspensions. invokeSuspend re-enters that method with this object so it
 * can continue from the saved fields.
 */
package app.timeline;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;

import coroutines.Continuation;

@DebugMetadata(
        f = "TimelineClient.kt",
        l = {190, 203},
        m = "createRequestSpecFor",
        c = "com.renmetix.androidcore.engine.timeline.TimelineClient"
)
public final class CreateRequestSpecContinuation extends ContinuationImpl {
    public Object result;
    // The sign bit marks a resumption while the lower bits stay intact, e.g. 1 becomes 0x80000001.
    public int stateBits;
    public Object request;
    public int requestCount;
    public Object specs;
    public int pageSize;
    public final TimelineClient client;

    public CreateRequestSpecContinuation(TimelineClient client, Continuation<? super CreateRequestSpecContinuation> completion) {
        super((Continuation) completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the continuation as resumed before re-entering the suspend function
        this.stateBits |= Integer.MIN_VALUE;
        // Only the continuation carries state here; the other arguments are passed as null and
        // zeros.
        return TimelineClient.createRequestSpecFor(this.client, null, 0, 0, this);
    }
}
