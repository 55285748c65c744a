package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class CoroutineStep extends ContinuationImpl {
    public final Function1 block;
    public int label;

    public CoroutineStep(Function1 block, Continuation continuation) {
        super(continuation);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                ErrorReporter.fail("This coroutine had already completed");
                return null;
            }
            this.label = 2;
            kotlin.ResultKt.throwOnFailure(obj);
            return obj;
        }
        this.label = 1;
        kotlin.ResultKt.throwOnFailure(obj);
        return this.block.invoke(this);
    }
}
