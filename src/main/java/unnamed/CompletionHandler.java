package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CompletionHandler implements Function3 {
    public final int type;
    public final Object target;

    public CompletionHandler(MutexLock mutexLock, LockWaiter lockWaiter) {
        this.type = 2;
        this.target = mutexLock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.type;
        Object captured = this.target;
        switch (i) {
            case 0:
                ChannelSource source = (ChannelSource) captured;
                ChannelSelection selection = new ChannelSelection(obj3, source, (SelectTarget) obj);
                return selection;
            case 1:
                ((CancellableTask) captured).cancel((Throwable) obj);
                break;
            case 2:
                MutexLock.OWNER.set((MutexLock) captured, null);
                ((MutexLock) captured).unlock(null);
                break;
            default:
                ((PermitSemaphore) captured).release();
                break;
        }
        return Unit.INSTANCE;
    }

    public CompletionHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
