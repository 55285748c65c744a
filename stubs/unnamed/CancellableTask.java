/* Stands for kotlinx.coroutines' CancellableContinuationImpl: a waiting continuation that can be cancelled once. */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public class CancellableTask {
    public final Continuation delegate;
    public boolean completed;

    public CancellableTask(Continuation delegate) {
        this.delegate = delegate;
    }

    public boolean cancel(Throwable cause) {
        synchronized (this) {
            if (completed) {
                return false;
            }
            completed = true;
        }
        // Resumes inline on the calling thread, unlike kotlinx.coroutines, which dispatches the
        // resume.
        delegate.resumeWith(ResultKt.createFailure(cause != null ? cause : new CancellationException("Continuation was cancelled")));
        return true;
    }
}
