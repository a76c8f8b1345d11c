// Stand-in for the CameraX interface androidx.camera.core.CameraControl (camera-core is not served by the registry).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
