// Stand-in for CameraX androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera:camera-lifecycle is
// not served by the registry): the process's one camera, a device without a flash unit. getInstance completes at
// once; use cases stay bound until unbindAll or their lifecycle's end. The camera sees only what a caller shows it:
// deliverFrame turns a picture into one YUV_420_888 frame for each bound image analysis whose lifecycle is started
// (as CameraX runs the camera only then); no other frames arrive.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();

    private final Camera camera = new Camera() {
        @Override
        public CameraInfo getCameraInfo() {
            return () -> false;
        }

        @Override
        public CameraControl getCameraControl() {
            return torch -> Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        }
    };

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.put(useCase, owner);
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner ended) {
                bound.values().removeIf(o -> o == ended);
            }
        });
        return camera;
    }

    public void unbindAll() {
        bound.clear();
    }

    /** Not CameraX's: the camera sees the picture, and each started image analysis gets one frame of it. */
    public void deliverFrame(Bitmap picture) {
        for (Map.Entry<UseCase, LifecycleOwner> use : new ArrayList<>(bound.entrySet())) {
            if (use.getKey() instanceof ImageAnalysis
                    && use.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((ImageAnalysis) use.getKey()).deliver(new Frame(new YuvImage(picture)));
            }
        }
    }

    private static final class Frame implements ImageProxy {
        private final Image image;

        Frame(Image image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> 0;
        }

        @Override
        public void close() {
            image.close();
        }
    }

    /** The picture in YUV_420_888: full-size luma, chroma sampled every other pixel and row (BT.601, full range). */
    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        YuvImage(Bitmap picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            ByteBuffer y = ByteBuffer.allocate(width * height);
            ByteBuffer u = ByteBuffer.allocate(((width + 1) / 2) * ((height + 1) / 2));
            ByteBuffer v = ByteBuffer.allocate(u.capacity());
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int c = argb[row * width + col];
                    int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                    y.put((byte) ((299 * r + 587 * g + 114 * b) / 1000));
                    if (row % 2 == 0 && col % 2 == 0) {
                        u.put((byte) ((-169 * r - 331 * g + 500 * b) / 1000 + 128));
                        v.put((byte) ((500 * r - 419 * g - 81 * b) / 1000 + 128));
                    }
                }
            }
            y.rewind();
            u.rewind();
            v.rewind();
            planes = new Plane[] {new YuvPlane(y, width), new YuvPlane(u, (width + 1) / 2), new YuvPlane(v, (width + 1) / 2)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class YuvPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        YuvPlane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
