// Stand-in for the CameraX interface androidx.camera.core.Camera (androidx.camera:camera-core is not served
// by the registry): a bound camera, only the members the app calls.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
