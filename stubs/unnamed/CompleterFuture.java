/*
 * Stand-in for AndroidX concurrent's CallbackToFutureAdapter.SafeFuture: the future a
 * FutureCompleter completes; cancelling it completes the completer's cancellationFuture.
 */
package unnamed;

public final class CompleterFuture extends BaseFuture {
    public final FutureCompleter completer;

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled && completer.cancellationFuture != null) {
            completer.cancellationFuture.set(null);
        }
        return cancelled;
    }
}
