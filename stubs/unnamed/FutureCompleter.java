/*
 * Stand-in for AndroidX concurrent's CallbackToFutureAdapter.Completer: completes its future;
 * cancellationFuture completes when that future is cancelled.
 */
package unnamed;

public final class FutureCompleter {
    public CompleterFuture future;
    public BaseFuture cancellationFuture;
    public Object tag;

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }

    public boolean setCancelled() {
        return future.cancel(true);
    }
}
