/*
 * Holds the suspended state of one upload-URL request. On resume it stores the value and re-enters
 * VimeoUploadClient.fetchUploadTicket with this object as the continuation, passing null for both
 * arguments between the client and the continuation.
 */
package app.media.upload;

import app.net.WrappedException;

import coroutines.Continuation;

import suspending.ContinuationImpl;
import suspending.DebugMetadata;

@DebugMetadata(
        c = "com.renmetix.androidcore.engine.media.upload.PlatformVideoClient",
        f = "PlatformVideoClient.kt",
        l = 97,
        m = "getVimeoUploadUrl"
)
public final class VimeoUploadUrlContinuation extends ContinuationImpl {
    public Object input;

    public Object result;

    public int label;

    public final VimeoUploadClient client;

    public VimeoUploadUrlContinuation(
        VimeoUploadClient client,
        Continuation<? super VimeoUploadUrlContinuation> completion
    ){
        super (
                (Continuation) completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend (Object obj) throws WrappedException {
        this.result = obj;
        // Only the top bit of label is set; the lower bits kept from earlier steps stay unchanged.
        this.label |= Integer.MIN_VALUE;

        return VimeoUploadClient.fetchUploadTicket (
                this.client,
                null,
                null,
                this);
    }
}
