/* Stands for kotlinx.coroutines' CancellableContinuationWithOwner, a waiter for a mutex; only its type is used. */
package unnamed;

public class LockWaiter {
}
