/*
 * Stand-in for the session error callback of the camera pipe's preview use case: the use case and
 * the size of the session it belongs to.
 */
package unnamed;

import android.util.Size;

public final class SessionErrorCallback {
    public final PreviewUseCase useCase;
    public final Size size;
    public final int type;

    public SessionErrorCallback(PreviewUseCase useCase, Size size, int type) {
        this.useCase = useCase;
        this.size = size;
        this.type = type;
    }
}
