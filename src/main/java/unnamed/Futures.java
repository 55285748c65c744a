package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    public static Object getDone(Future future) throws ExecutionException {
        Checks.checkState("Future was expected to be done, " + future, future.isDone());
        return getUninterruptibly(future);
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                Object obj = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException unused) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static CompletedFuture immediateFuture(Object obj) {
        return obj == null ? CompletedFuture.NULL_RESULT : new CompletedFuture(0, obj);
    }

    public static ListenableFuture nonCancellationPropagating(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        FutureCompleter completer = new FutureCompleter();
        completer.cancellationFuture = new SettableBaseFuture();
        CompleterFuture completerFuture = new CompleterFuture(completer);
        completer.future = completerFuture;
        completer.tag = EncodingUtils.class;
        try {
            propagateCancellation(false, listenableFuture, completer, DirectExecutor.getInstance());
            completer.tag = "nonCancellationPropagating[" + listenableFuture + "]";
        } catch (Exception e10) {
            completerFuture.setException(e10);
        }
        return completerFuture;
    }

    public static void propagateCancellation(boolean propagate, ListenableFuture listenableFuture, FutureCompleter completer, DirectExecutor executor) {
        listenableFuture.getClass();
        completer.getClass();
        executor.getClass();
        FutureCallbacks callbacks = new FutureCallbacks(18, completer);
        listenableFuture.addListener(new CallbackListener(listenableFuture, 0, callbacks), executor);
        if (propagate) {
            CancelPropagator cancelPropagator = new CancelPropagator(1, listenableFuture);
            DirectExecutor directExecutor = DirectExecutor.getInstance();
            BaseFuture cancellationFuture = completer.cancellationFuture;
            if (cancellationFuture != null) {
                cancellationFuture.addListener(cancelPropagator, directExecutor);
            }
        }
    }

    public static TransformingFuture transform(ListenableFuture listenableFuture, FutureFunction function, Executor executor) {
        TransformingFuture transformingFuture = new TransformingFuture(function, listenableFuture);
        listenableFuture.addListener(transformingFuture, executor);
        return transformingFuture;
    }
}
