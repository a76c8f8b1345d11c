/*
 * Carries TimelineClient.updateAnyExistingBookmarks across suspensions, keeping its resume value,
 * state word and the time, bookmark and result objects it holds between steps. invokeSuspend hands
 * this object back to the method, which resumes from those fields.
 */
package app.timeline;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;

import coroutines.Continuation;

@DebugMetadata(
        f = "TimelineClient.kt",
        l = {400, 407},
        m = "updateAnyExistingBookmarks",
        c = "com.renmetix.androidcore.engine.timeline.TimelineClient"
)
public final class UpdateBookmarksContinuation extends ContinuationImpl {
    public Object result;
    // Its sign bit, set in invokeSuspend, flags a resumed call; the remaining bits are untouched.
    public int stateBits;
    public Object time;
    public Object bookmarks;
    public Object input;
    public Object existing;
    public Object updated;
    public Object created;
    public final TimelineClient client;

    public UpdateBookmarksContinuation(TimelineClient client, Continuation<? super UpdateBookmarksContinuation> completion) {
        super((Continuation) completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the continuation as resumed before re-entering the suspend function
        this.stateBits |= Integer.MIN_VALUE;
        // Both data arguments are null here, so the resumed method relies on fields such as
        // bookmarks and existing.
        return TimelineClient.updateAnyExistingBookmarks(this.client, null,
                null,
                this);
    }
}
