// Stand-in for the CameraX interface androidx.camera.core.ImageProxy (camera-core is not served by the registry):
// one camera frame handed to an analyzer, which closes it when done.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
