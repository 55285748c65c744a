/*
 * Runnables, one per index: 14 runs an Action (FlutterXrayPlugin.runOnMainThread); 16 has an
 * image analyzer (NonBlockingAnalyzer) analyse its cached image (CallbackWrapper).
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final int type;
    public final Object target;

    public IndexedRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 14:
                ((Action) target).invoke();
                break;
            case 16:
                ((NonBlockingAnalyzer) target).analyzeCachedImage();
                break;
            default:
                break;
        }
    }
}
