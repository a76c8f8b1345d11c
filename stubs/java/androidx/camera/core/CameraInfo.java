// Stand-in for the CameraX interface androidx.camera.core.CameraInfo (camera-core is not served by the registry).
package androidx.camera.core;

public interface CameraInfo {
    boolean hasFlashUnit();
}
