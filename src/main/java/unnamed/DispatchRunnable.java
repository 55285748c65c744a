/*
 * Runnables posted by the app, one per index: 23 replies a MethodResult with an Integer code
 * (UiThreadConsumer: the system's answer to an added tile); 25 releases a preview Surface and its
 * SurfaceTexture (PreviewUseCase, once the surface has terminated).
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object value;

    public DispatchRunnable(Object target, int type, Object value) {
        this.target = target;
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 23:
                ((MethodResult) target).replyCode((Integer) value);
                break;
            case 25:
                ((Surface) target).release();
                ((SurfaceTexture) value).release();
                break;
            default:
                break;
        }
    }
}
