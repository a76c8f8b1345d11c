/*
 * Holds the suspended state of ReporterWorker.uploadVideo so the coroutine can be resumed. The L$
 * fields keep values across a suspension, label records where to continue, and result receives the
 * value the coroutine is resumed with. Resumption goes through invokeSuspend, which hands this
 * same object back to uploadVideo.
 */
package app.articleimages;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.renmetix.androidcore.engine.workers.ReporterWorker", f = "ReporterWorker.kt", l = {269, 278}, m = "uploadVideo")
public final class UploadVideoContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object result;
    public int label;
    // The worker whose uploadVideo is re-entered; invokeSuspend passes it as the first argument.
    public final ReporterWorker this$0;

    public UploadVideoContinuation(ReporterWorker reporterWorker, Continuation<? super UploadVideoContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = reporterWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while leaving the lower bits, the resume point, unchanged.
        this.label |= Integer.MIN_VALUE;
        // The two middle arguments are null, so the resumed call can only rely on what is stored
        // in this object.
        return ReporterWorker.uploadVideo(this.this$0, null, null, this);
    }
}
