package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class CoroutinePiecesTest {
    static final class Recorder implements Continuation {
        Object result;

        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    @Test
    public void coroutineStepRunsTheBlockThenReturnsThenFails() {
        Recorder done = new Recorder();
        ArrayList<Object> runs = new ArrayList<>();
        CoroutineStep step = new CoroutineStep(c -> runs.add(c) ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : null, done);
        step.resumeWith("start");
        assertEquals(1, runs.size());
        assertNull(done.result);
        step.resumeWith("value");
        assertEquals("value", done.result);
        assertThrows(IllegalStateException.class, () -> step.invokeSuspend("again"));
        assertEquals(1, runs.size());
    }

    @Test
    public void completionHandlersOfEachType() {
        ArrayList<Object> undelivered = new ArrayList<>();
        Object onCancel = new CompletionHandler(0, new ChannelSource(undelivered::add)).invoke(new SelectTarget(), null, "element");
        ((Function1) onCancel).invoke(new CancellationException());
        assertEquals("element", undelivered.get(0));

        Recorder waiter = new Recorder();
        Throwable cause = new RuntimeException("gone");
        new CompletionHandler(1, new CancellableTask(waiter)).invoke(cause, null, null);
        assertSame(cause, ((Result.Failure) waiter.result).exception);

        MutexLock mutex = new MutexLock(true);
        mutex.owner = "owner";
        new CompletionHandler(mutex, null).invoke(null, null, null);
        assertNull(mutex.owner);
        assertEquals(1, mutex.available);

        PermitSemaphore semaphore = new PermitSemaphore(2, 2);
        new CompletionHandler(3, semaphore).invoke(null, null, null);
        assertEquals(1, semaphore.available);
    }

    @Test
    public void awaitResultAndWrappedResultPassValuesAndRethrowFailures() {
        assertEquals("v", AwaitInternalProcessResFunction.INSTANCE.invoke(new AwaitableJob(), null, "v"));
        assertEquals("v", ResultUtils.wrapResult("v"));
        Throwable cause = new IllegalStateException("failed");
        FailedState failed = new FailedState(cause);
        assertSame(cause, assertThrows(Throwable.class, () -> AwaitInternalProcessResFunction.INSTANCE.invoke(new AwaitableJob(), null, failed)));
        assertSame(cause, assertThrows(Throwable.class, () -> ResultKt.throwOnFailure(ResultUtils.wrapResult(failed))));
    }
}
