/*
 * Stand-in for Guava's Futures.CallbackListener: once its future is done, passes the value or the
 * failure to the callbacks.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class CallbackListener implements Runnable {
    public final ListenableFuture future;
    public final int type;
    public final FutureCallbacks callbacks;

    public CallbackListener(ListenableFuture future, int type, FutureCallbacks callbacks) {
        this.future = future;
        this.type = type;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callbacks.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callbacks.onFailure(e);
            return;
        }
        callbacks.onSuccess(value);
    }
}
