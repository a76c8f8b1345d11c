// Stand-in for CameraX androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera:camera-lifecycle is
// not served by the registry): getInstance completes at once with a provider that has no cameras to bind.
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider());
    }
}
