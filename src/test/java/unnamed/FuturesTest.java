/*
 * Checks the future helpers against a settable future that the test completes by hand. Each
 * derived future is built with DirectExecutor, and the tests expect it to be done as soon as set
 * or setException returns. getDone must read only futures that are already done. transform must
 * map the value, or pass the source's exception through unchanged. nonCancellationPropagating must
 * follow the source's outcome, while cancelling the returned view leaves the source pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class FuturesTest {
    @Test
    public void getDoneReadsOnlyDoneFutures() throws Exception {
        assertEquals("v", Futures.getDone(Futures.immediateFuture("v")));
        // A null value gets the shared NULL_RESULT instance rather than a new future each time.
        assertSame(CompletedFuture.NULL_RESULT, Futures.immediateFuture(null));
        try {
            Futures.getDone(new SettableBaseFuture());
            fail();
        } catch (IllegalStateException e) {
            // Only the start of the message is matched, so text after it can change without
            // breaking the test.
            assertTrue(e.getMessage().startsWith("Future was expected to be done, "));
        }
    }

    @Test
    public void transformAppliesTheFunctionOrPassesTheFailure() throws Exception {
        SettableBaseFuture source = new SettableBaseFuture();
        ListenableFuture result = Futures.transform(source, value -> value + "!", DirectExecutor.getInstance());
        // Until the source is set, the transformed future must still be pending.
        assertFalse(result.isDone());
        source.set("ok");
        assertEquals("ok!", result.get());

        SettableBaseFuture failing = new SettableBaseFuture();
        ListenableFuture failed = Futures.transform(failing, value -> value, DirectExecutor.getInstance());
        IllegalArgumentException cause = new IllegalArgumentException();
        failing.setException(cause);
        try {
            // getDone is used here rather than get, so this also checks that the failure has
            // already made the derived future done.
            Futures.getDone(failed);
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void nonCancellationPropagatingFollowsTheSourceButNotTheOtherWay() throws Exception {
        ListenableFuture done = Futures.immediateFuture("v");
        // A future that is already done comes back as itself, with no wrapper around it.
        assertSame(done, Futures.nonCancellationPropagating(done));

        SettableBaseFuture source = new SettableBaseFuture();
        ListenableFuture view = Futures.nonCancellationPropagating(source);
        assertFalse(view.isDone());
        source.set("x");
        assertEquals("x", Futures.getDone(view));

        SettableBaseFuture pending = new SettableBaseFuture();
        ListenableFuture cancelled = Futures.nonCancellationPropagating(pending);
        // Cancelling the view succeeds, but the cancel must not reach the pending source.
        assertTrue(cancelled.cancel(true));
        assertFalse(pending.isDone());
        // A fresh view on the same source checks the other direction: cancelling the source must
        // cancel the view.
        ListenableFuture follower = Futures.nonCancellationPropagating(pending);
        pending.cancel(false);
        assertTrue(follower.isCancelled());
    }
}
