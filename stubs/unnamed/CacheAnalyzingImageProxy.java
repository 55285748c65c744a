/* Stands for CameraX's CacheAnalyzingImageProxy: an image that weakly refers to the analyzer that cached it. */
package unnamed;

import java.lang.ref.WeakReference;

public class CacheAnalyzingImageProxy {
    public final WeakReference analyzerRef;

    public CacheAnalyzingImageProxy(NonBlockingAnalyzer owner) {
        this.analyzerRef = new WeakReference(owner);
    }
}
