/*
 * Stand-in for CameraX's direct executor: runs each task at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    private static final DirectExecutor INSTANCE = new DirectExecutor();

    public static DirectExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
