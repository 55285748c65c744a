package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AwaitInternalProcessResFunction extends FunctionReferenceImpl implements Function3 {
    public static final AwaitInternalProcessResFunction INSTANCE = new AwaitInternalProcessResFunction(3, AwaitableJob.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public AwaitInternalProcessResFunction(int arity, Class cls, String str, String str2, int flags) {
        super(arity, cls, str, str2, flags);
    }

    @Override
    public final Object invoke(Object obj, Object proceeding, Object obj2) {
        AwaitableJob job = (AwaitableJob) obj;
        if (obj2 instanceof FailedState) {
            throw AwaitInternalProcessResFunction.<RuntimeException>sneakyThrow(((FailedState) obj2).cause);
        }
        return obj2;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
