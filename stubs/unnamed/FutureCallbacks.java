/*
 * Stand-in for the FutureCallback that CameraX's Futures.propagate uses: hands a source future's
 * outcome to a FutureCompleter (a cancellation cancels it).
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FutureCallbacks {
    public final int type;
    public final FutureCompleter completer;

    public FutureCallbacks(int type, FutureCompleter completer) {
        this.type = type;
        this.completer = completer;
    }

    public void onSuccess(Object value) {
        completer.set(value);
    }

    public void onFailure(Throwable failure) {
        if (failure instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(failure);
        }
    }
}
