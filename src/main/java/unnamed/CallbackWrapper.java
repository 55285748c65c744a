/*
 * Adapts two kinds of payload to the xz callback b, with type choosing which. Type 0 reaches a v40
 * through a weak reference and queues an IndexedRunnable on its m0; any other type lowers a ym0
 * count under its R lock and forwards the target to its listener.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class CallbackWrapper implements xz {
    public final int type;
    public final Object payload;

    public CallbackWrapper(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void b(yz target) {
        int i = this.type;
        Object obj = this.payload;
        switch (i) {
            case 0:
                // The weak reference may already be cleared, in which case the callback does
                // nothing.
                v40 owner = (v40) ((WeakReference) ((u40) obj).V).get();
                if (owner != null) {
                    owner.m0.execute(new IndexedRunnable(16, owner));
                    return;
                }
                return;
            default:
                ym0 tracker = (ym0) obj;
                xz listener;
                // The count update, the close and the read of W happen under R, but the listener
                // is called after the lock is released.
                synchronized (tracker.R) {
                    int remaining = tracker.S - 1;
                    tracker.S = remaining;
                    // Close once the last outstanding item is released after close was requested
                    if (tracker.T && remaining == 0) {
                        tracker.close();
                    }
                    listener = tracker.W;
                }
                if (listener != null) {
                    listener.b(target);
                    return;
                }
                return;
        }
    }
}
