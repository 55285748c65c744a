/* Stands for kotlinx.coroutines' MutexImpl: a one-permit semaphore that remembers its owner. */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class MutexLock extends PermitSemaphore {
    public static final AtomicReferenceFieldUpdater OWNER = AtomicReferenceFieldUpdater.newUpdater(MutexLock.class, Object.class, "owner");
    public volatile Object owner;

    public MutexLock(boolean locked) {
        super(1, locked ? 1 : 0);
    }

    /**
     * Guarded by the object's monitor, unlike the library's compare-and-set loop on the owner.
     */
    public synchronized void unlock(Object owner) {
        if (available != 0) {
            throw new IllegalStateException("This mutex is not locked");
        }
        if (owner != null && this.owner != owner) {
            throw new IllegalStateException("This mutex is locked by " + this.owner + ", but " + owner + " is expected");
        }
        this.owner = null;
        release();
    }
}
