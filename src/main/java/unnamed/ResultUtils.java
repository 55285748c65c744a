package unnamed;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUtils {
    public static final Object wrapResult(Object obj) {
        if (obj instanceof FailedState) {
            return Result.constructor_impl(ResultKt.createFailure(((FailedState) obj).cause));
        }
        return Result.constructor_impl(obj);
    }
}
