package unnamed;

import kotlin.ResultKt;

public abstract class ResultUtils {
    public static final Object wrapResult(Object obj) {
        if (obj instanceof FailedState) {
            return ResultKt.createFailure(((FailedState) obj).cause);
        }
        // A successful kotlin.Result is the value itself.
        return obj;
    }
}
