// Stand-in for the CameraX use case androidx.camera.core.ImageAnalysis (camera-core is not served by the registry):
// hands each camera frame to its analyzer on the analyzer's executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Not CameraX's: the stand-in camera (ProcessCameraProvider) delivers a frame of the bound analysis here. */
    public void deliver(ImageProxy frame) {
        if (analyzer != null) {
            Analyzer to = analyzer;
            executor.execute(() -> to.analyze(frame));
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
