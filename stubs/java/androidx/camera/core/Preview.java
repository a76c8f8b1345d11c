// Stand-in for the CameraX use case androidx.camera.core.Preview (camera-core is not served by the registry): the
// camera's picture shown in a PreviewView's surface; the stand-in camera draws nothing into it.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** What gives the preview a surface to draw into (a PreviewView's). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
