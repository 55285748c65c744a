/*
 * Runnables of the plugin, one per index: 14 runs an Action (FlutterXrayPlugin.runOnMainThread).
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
            default:
                break;
        }
    }
}
