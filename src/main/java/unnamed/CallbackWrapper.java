/*
 * Adapts two kinds of payload to ImageCloseListener.onImageClose, with type choosing which. Type 0
 * reaches a NonBlockingAnalyzer through a weak reference and queues an IndexedRunnable on its
 * background executor; any other type lowers a SafeCloseImageReaderProxy count under its lock and
 * forwards the target to its listener.
 */
package unnamed;

public final class CallbackWrapper implements ImageCloseListener {
    public final int type;
    public final Object payload;

    public CallbackWrapper(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onImageClose(ImageProxy target) {
        int i = this.type;
        Object obj = this.payload;
        switch (i) {
            case 0:
                // The weak reference may already be cleared, in which case the callback does
                // nothing.
                NonBlockingAnalyzer owner = (NonBlockingAnalyzer) ((CacheAnalyzingImageProxy) obj).analyzerRef.get();
                if (owner != null) {
                    owner.backgroundExecutor.execute(new IndexedRunnable(16, owner));
                    return;
                }
                return;
            default:
                SafeCloseImageReaderProxy tracker = (SafeCloseImageReaderProxy) obj;
                ImageCloseListener listener;
                // The count update, the close and the read of the listener happen under the lock,
                // but the listener is called after the lock is released.
                synchronized (tracker.lock) {
                    int remaining = tracker.outstandingImages - 1;
                    tracker.outstandingImages = remaining;
                    // Close once the last outstanding item is released after close was requested
                    if (tracker.closeRequested && remaining == 0) {
                        tracker.close();
                    }
                    listener = tracker.imageCloseListener;
                }
                if (listener != null) {
                    listener.onImageClose(target);
                    return;
                }
                return;
        }
    }
}
