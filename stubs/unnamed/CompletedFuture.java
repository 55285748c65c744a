/*
 * Stand-in for CameraX's ImmediateFuture: a future done at once with its value; listeners run
 * as soon as they are added.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class CompletedFuture implements ListenableFuture {
    public static final CompletedFuture NULL_RESULT = new CompletedFuture(0, null);
    public final int type;
    public final Object value;

    public CompletedFuture(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void addListener(Runnable runnable, Executor executor) {
        executor.execute(runnable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}
