/*
 * Listener that closes one frame when its scan task finishes.
 */
package ticket.scanner;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Closes the analyzed camera frame once its scan has finished, whether it found a code or failed,
 * so that the camera can hand the analyzer its next frame.
 */
public final class CloseImageListener implements OnCompleteListener {
    public final ImageProxy imageProxy;

    public CloseImageListener(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override // tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // onComplete fires on success, failure and cancellation alike, so the frame is always
        // released.
        imageProxy.close();
    }
}
