// Stand-in for the CameraX class androidx.camera.core.UseCase (camera-core is not served by the registry): what
// ProcessCameraProvider binds to a lifecycle, the preview or the image analysis.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
