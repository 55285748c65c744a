/*
 * Stands for CameraX's ImageAnalysisNonBlockingAnalyzer: keeps the newest image while one is being
 * analysed and analyses it on its background executor m0 once that one is closed.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class v40 {
    public final Executor m0;
    public final Consumer<yz> analyzer;
    public yz cachedImage;

    public v40(Executor m0, Consumer<yz> analyzer) {
        this.m0 = m0;
        this.analyzer = analyzer;
    }

    public void analyzeCachedImage() {
        yz image;
        synchronized (this) {
            image = cachedImage;
            cachedImage = null;
        }
        if (image != null) {
            analyzer.accept(image);
        }
    }
}
