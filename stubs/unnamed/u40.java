/* Stands for CameraX's CacheAnalyzingImageProxy: an image that weakly refers to the analyzer that cached it. */
package unnamed;

import java.lang.ref.WeakReference;

public class u40 {
    public final WeakReference V;

    public u40(v40 owner) {
        this.V = new WeakReference(owner);
    }
}
