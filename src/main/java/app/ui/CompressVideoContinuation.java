/*
 * Coroutine body that re-encodes a video, given by a content Uri, with SiliCompressor. It copies
 * the result into a fresh file in the media cache directory and returns a FileProvider Uri for
 * that file, or null on any failure. create copies the captured arguments into each new instance,
 * and invoke runs the body at once with Unit. When requested, the source video is deleted through
 * the content resolver after the copy.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.iceteck.silicompressorr.SiliCompressor;

import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The fields hold the arguments of one call and never change; maxSize and quality go straight to
 * the compressor.
 */
@DebugMetadata(c = "com.renmetix.androidcore.android.MediaUtilsKt$compressVideo$2", f = "MediaUtils.kt", l = {}, m = "invokeSuspend")
public final class CompressVideoContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Uri>, Object> {
    public final Context $context;
    public final int $maxSize;
    public final int $quality;
    public final boolean $replaceOriginal;
    public final Uri $videoUri;

    public CompressVideoContinuation(Context context, Uri uri, int i, int i2, boolean z, Continuation<? super CompressVideoContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$videoUri = uri;
        this.$maxSize = i;
        this.$quality = i2;
        this.$replaceOriginal = z;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Uri> continuation) {
        // create builds a fresh instance for the given continuation, so each invocation runs with
        // its own copy of the captured values.
        return ((CompressVideoContinuation) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CompressVideoContinuation(this.$context, this.$videoUri, this.$maxSize, this.$quality, this.$replaceOriginal, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any work starts.
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        Uri uri = this.$videoUri;
        int i = this.$maxSize;
        int i2 = this.$quality;
        boolean z = this.$replaceOriginal;
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri2 = null;
        try {
            Cursor query = context.getContentResolver().query(uri, null, null, null, null);
            // With a null cursor nothing is compressed and the result stays null.
            if (query != null) {
                try {
                    int columnIndex = query.getColumnIndex("_size");
                    query.moveToFirst();
                    query.getLong(columnIndex);
                } finally {
                    // The cursor is closed even if reading the first row throws.
                    query.close();
                }
                // Output goes into the media cache directory; the last argument is a fixed 4194304
                // passed as is.
                String compressedPath = SiliCompressor.with(context).compressVideo(uri, MediaUtils.getMediaDirectory(context).getAbsolutePath(), i, i2, 4194304);
                File file = new File(compressedPath);
                // If the compressor produced no file, the method returns null without logging an
                // error.
                if (file.exists()) {
                    File file2 = MediaUtils.createVideoFile(context);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            // Copies in 8192-byte chunks. closeFinally closes each stream, and
                            // when a copy error is already in flight it attaches a failing close
                            // as suppressed rather than replacing the error.
                            ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                        } catch (Throwable copyError) {
                            CloseableKt.closeFinally(fileOutputStream, copyError);
                            throw copyError;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable streamError) {
                        CloseableKt.closeFinally(fileInputStream, streamError);
                        throw streamError;
                    }
                    CloseableKt.closeFinally(fileInputStream, null);
                    try {
                        // Deleting happens only after both streams are closed, so the copy is
                        // complete.
                        file.delete();
                        if (z) {
                            context.getContentResolver().delete(uri, null, null);
                        }
                    } catch (Throwable deleteError) {
                        // A failed delete is only logged; the copied file is still returned.
                        Log.e("MediaUtils", "Error deleting files", deleteError);
                    }
                    // Builds a content Uri for the copy through the app's FileProvider authority.
                    uri2 = FileProvider.getUriForFile(context, "com.ortec.ess7.fileprovider", file2);
                }
            }
        } catch (Throwable error) {
            // Any failure in the query, the compression or the copy ends here with null as the
            // result.
            Log.e("MediaUtils", "Video re-encode for " + uri + " failed", error);
        }
        // Integer division truncates, so 2,900 ms is logged as 2 seconds.
        Log.i("MediaUtils", "Video re-encode completed in " + ((System.currentTimeMillis() - currentTimeMillis) / 1000) + " seconds");
        return uri2;
    }
}
