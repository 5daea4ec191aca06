// Stand-in for CameraX's ImageAnalysis (androidx.camera.core.ImageAnalysis, not served): passes handed-in frames to the analyzer, one at a time.
package androidx.camera.core;

import android.media.Image;
import java.util.concurrent.Executor;

/**
 * Frames arrive only through offer, and the stored backpressure strategy is never read, so under
 * either strategy a frame that comes while one is open is dropped; CameraX under
 * STRATEGY_KEEP_ONLY_LATEST instead holds the newest waiting frame and delivers it once the open
 * one closes.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;
    private boolean frameOpen;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    /** Hands one frame to the analyzer; a frame that comes while the previous one is still open is dropped. */
    public synchronized boolean offer(Image image, int rotationDegrees) {
        if (analyzer == null || frameOpen) {
            return false;
        }
        frameOpen = true;
        final Analyzer target = analyzer;
        final ImageProxy proxy = new FrameProxy(image, rotationDegrees);
        executor.execute(() -> target.analyze(proxy));
        return true;
    }

    private synchronized void frameClosed() {
        frameOpen = false;
    }

    private final class FrameProxy implements ImageProxy {
        private final Image image;
        private final int rotationDegrees;
        private boolean closed;

        FrameProxy(Image image, int rotationDegrees) {
            this.image = image;
            this.rotationDegrees = rotationDegrees;
        }

        @Override
        public synchronized void close() {
            if (closed) {
                return;
            }
            closed = true;
            image.close();
            frameClosed();
        }

        @Override
        public int getFormat() {
            return image.getFormat();
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public ImageInfo getImageInfo() {
            final long timestamp = image.getTimestamp();
            return new ImageInfo() {
                @Override
                public int getRotationDegrees() {
                    return rotationDegrees;
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }
            };
        }

        @Override
        public Image getImage() {
            return closed ? null : image;
        }
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
