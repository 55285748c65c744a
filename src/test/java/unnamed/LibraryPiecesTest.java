/*
 * Exercises small pieces on their own by building them directly and setting their fields by hand.
 * These include a key-set view over an ArrayMap, image-close callbacks that choose their action
 * from an integer tag, a coroutine step, tagged completion handlers and the await-result helpers.
 * Recorder is a Continuation that keeps the last result given to resumeWith, so a test can read
 * what a piece delivered to its completion.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.collection.ArrayMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class LibraryPiecesTest {
    static final class Recorder implements Continuation {
        Object result;

        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /**
     * An empty anonymous ImageProxy; the tests only compare it by identity as it passes through
     * the callbacks.
     */
    private final ImageProxy image = new ImageProxy() {};

    @Test
    public void keySetReadsAndChangesTheMap() {
        ArrayMap map = new ArrayMap();
        for (String key : List.of("a", "b", "c", "d")) {
            map.put(key, 1);
        }
        // The set is a live view: removals through it must also take the keys out of the map.
        MapKeySet keys = new MapKeySet(map);
        assertTrue(keys.contains("b") && keys.containsAll(List.of("a", "d")));
        assertFalse(keys.remove("x"));
        assertTrue(keys.remove("b") && !map.containsKey("b"));
        assertArrayEquals(new Object[] {"a", "c", "d"}, keys.toArray());
        String[] big = {"1", "2", "3", "4", "5"};
        // An array with room to spare is filled in place with the three keys, followed by a null
        // after the last one. The fifth slot is left untouched, as Collection.toArray(T[])
        // specifies.
        assertSame(big, keys.toArray(big));
        assertArrayEquals(new String[] {"a", "c", "d", null, "5"}, big);
        // A too-small array only supplies the element type, so the new array must still be a
        // String[].
        assertEquals(String[].class, keys.toArray(new String[0]).getClass());
        // Equality with a HashSet ignores order, so d, c, a matches the view's a, c, d.
        assertEquals(keys, new HashSet<>(List.of("d", "c", "a")));
        assertEquals(new HashSet<>(List.of("a", "c", "d")).hashCode(), keys.hashCode());
        assertNotEquals(keys, new HashSet<>(List.of("a", "c", "x")));
        assertThrows(UnsupportedOperationException.class, () -> keys.add("e"));
        // retainAll reports false when every key is already in the argument, and true once it
        // drops c. removeAll of a and x reports true because a was present.
        assertFalse(keys.retainAll(List.of("a", "c", "d")));
        assertTrue(keys.retainAll(List.of("a", "d")) && keys.removeAll(List.of("a", "x")));
        assertArrayEquals(new Object[] {"d"}, keys.toArray());
    }

    @Test
    public void imageCloseCallbacksAnalyzeTheCachedImageAndCloseTheReader() {
        List<ImageProxy> analyzed = new ArrayList<>();
        // Runnable::run runs each task on the calling thread, so the analyzed list is filled
        // before the assertion reads it.
        NonBlockingAnalyzer analyzer = new NonBlockingAnalyzer(Runnable::run, analyzed::add);
        analyzer.cachedImage = image;
        // Tag 0 takes the analyzing path: closing an image hands the analyzer's cached image to
        // the analyze function.
        new CallbackWrapper(0, new CacheAnalyzingImageProxy(analyzer)).onImageClose(image);
        assertEquals(List.of(image), analyzed);
        // With no analyzer, the same callback must return without throwing.
        new CallbackWrapper(0, new CacheAnalyzingImageProxy(null)).onImageClose(image);

        List<ImageProxy> closed = new ArrayList<>();
        SafeCloseImageReaderProxy reader = new SafeCloseImageReaderProxy();
        // Two images are out and a close is already requested, so the reader may close only when
        // the last one returns. The count goes 2, then 1 with the reader still open, then 0 with
        // the reader closed.
        reader.outstandingImages = 2;
        reader.closeRequested = true;
        reader.imageCloseListener = closed::add;
        new CallbackWrapper(1, reader).onImageClose(image);
        assertFalse(reader.readerClosed);
        new CallbackWrapper(1, reader).onImageClose(image);
        // Each returned image also reaches the image-close listener, so it has seen two.
        assertTrue(reader.readerClosed && closed.size() == 2);
        SafeCloseImageReaderProxy open = new SafeCloseImageReaderProxy();
        open.outstandingImages = 1;
        new CallbackWrapper(1, open).onImageClose(image);
        // Without a pending close request, returning the last image only brings the count to zero
        // and leaves the reader open.
        assertFalse(open.readerClosed || open.outstandingImages != 0);
    }

    @Test
    public void coroutineStepRunsTheBlockThenReturnsThenFails() {
        Recorder done = new Recorder();
        List<Object> runs = new ArrayList<>();
        // The block records each run and returns COROUTINE_SUSPENDED, so the first resume suspends
        // and leaves the completion untouched.
        CoroutineStep step = new CoroutineStep(c -> runs.add(c) ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : null, done);
        step.resumeWith("start");
        assertTrue(runs.size() == 1 && done.result == null);
        // The next resume hands its value to the completion as the result. After that, another
        // invokeSuspend must throw IllegalStateException.
        step.resumeWith("value");
        assertEquals("value", done.result);
        assertThrows(IllegalStateException.class, () -> step.invokeSuspend("again"));
    }

    @Test
    public void completionHandlersOfEachType() {
        List<Object> undelivered = new ArrayList<>();
        // Tag 0 builds a cancel hook for a channel element. Invoking it with a
        // CancellationException must pass the element to the undelivered-element callback.
        Object onCancel = new CompletionHandler(0, new ChannelSource(undelivered::add)).invoke(new SelectTarget(), null, "element");
        ((Function1) onCancel).invoke(new CancellationException());
        assertEquals(List.of("element"), undelivered);

        Recorder waiter = new Recorder();
        Throwable cause = new RuntimeException();
        // Tag 1 resumes the waiting continuation with the cause, wrapped as a Result.Failure.
        new CompletionHandler(1, new CancellableTask(waiter)).invoke(cause, null, null);
        assertSame(cause, ((Result.Failure) waiter.result).exception);

        MutexLock mutex = new MutexLock(true);
        mutex.owner = "owner";
        // The mutex handler must clear the owner and leave one permit available.
        new CompletionHandler(mutex, null).invoke(null, null, null);
        assertTrue(mutex.owner == null && mutex.available == 1);

        PermitSemaphore semaphore = new PermitSemaphore(2, 2);
        // With tag 3, a semaphore built with (2, 2) must end with one permit available.
        new CompletionHandler(3, semaphore).invoke(null, null, null);
        assertEquals(1, semaphore.available);
    }

    @Test
    public void awaitResultAndWrappedResultPassValuesAndRethrowFailures() {
        // Both helpers return a plain value unchanged. A FailedState makes each of them throw the
        // very cause it holds, not a wrapper.
        assertEquals("v", AwaitInternalProcessResFunction.INSTANCE.invoke(new AwaitableJob(), null, "v"));
        assertEquals("v", ResultUtils.wrapResult("v"));
        Throwable cause = new IllegalStateException();
        FailedState failed = new FailedState(cause);
        assertSame(cause, assertThrows(Throwable.class, () -> AwaitInternalProcessResFunction.INSTANCE.invoke(new AwaitableJob(), null, failed)));
        assertSame(cause, assertThrows(Throwable.class, () -> ResultKt.throwOnFailure(ResultUtils.wrapResult(failed))));
    }
}
