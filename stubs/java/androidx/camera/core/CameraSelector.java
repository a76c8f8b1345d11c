// Stand-in for the CameraX class androidx.camera.core.CameraSelector (camera-core is not served by the registry):
// which of the device's cameras a use case is bound to; the stand-in device has the one camera.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
