/*
 * Stand-in for Guava's transform future: when its input completes it applies the function to the
 * input's value, or takes on the input's failure or cancellation.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class TransformingFuture extends BaseFuture implements Runnable {
    public final FutureFunction function;
    public final ListenableFuture input;

    public TransformingFuture(FutureFunction function, ListenableFuture input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        if (input.isCancelled()) {
            cancel(false);
            return;
        }
        try {
            set(function.apply(Futures.getDone(input)));
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Throwable t) {
            setException(t);
        }
    }
}
