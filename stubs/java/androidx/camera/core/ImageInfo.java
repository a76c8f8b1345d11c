// Stand-in for the CameraX interface androidx.camera.core.ImageInfo (camera-core is not served by the registry).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
