/* Stands for kotlinx.coroutines' SemaphoreImpl: counts the permits that are free. */
package unnamed;

public class PermitSemaphore {
    public final int permits;
    public int available;

    public PermitSemaphore(int permits, int acquiredPermits) {
        this.permits = permits;
        this.available = permits - acquiredPermits;
    }

    /**
     * Unlike the library's release, no suspended acquirer is resumed here.
     */
    public synchronized void release() {
        if (available >= permits) {
            throw new IllegalStateException("The number of released permits cannot be greater than " + permits);
        }
        available++;
    }
}
