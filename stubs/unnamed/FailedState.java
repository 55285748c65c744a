/* Stands for kotlinx.coroutines' CompletedExceptionally: the state of a job that failed with cause. */
package unnamed;

public class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
