/*
 * Stands for CameraX's ImageAnalysisNonBlockingAnalyzer: keeps the newest image while one is being
 * analysed and analyses it on its background executor once that one is closed.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class NonBlockingAnalyzer {
    public final Executor backgroundExecutor;
    public final Consumer<ImageProxy> analyzer;
    public ImageProxy cachedImage;

    public NonBlockingAnalyzer(Executor backgroundExecutor, Consumer<ImageProxy> analyzer) {
        this.backgroundExecutor = backgroundExecutor;
        this.analyzer = analyzer;
    }

    public void analyzeCachedImage() {
        ImageProxy image;
        synchronized (this) {
            image = cachedImage;
            cachedImage = null;
        }
        if (image != null) {
            analyzer.accept(image);
        }
    }
}
