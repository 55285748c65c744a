/*
 * Stand-in for the listener of CameraX's Futures.propagateCancellation: cancels its future.
 */
package unnamed;

public final class CancelPropagator implements Runnable {
    public final int type;
    public final ListenableFuture future;

    public CancelPropagator(int type, ListenableFuture future) {
        this.type = type;
        this.future = future;
    }

    @Override
    public void run() {
        future.cancel(true);
    }
}
