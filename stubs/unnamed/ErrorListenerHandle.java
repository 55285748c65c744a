/*
 * Stand-in for CameraX's SessionConfig.CloseableErrorListener: a session's error callback that is
 * closed when the session is replaced or released.
 */
package unnamed;

public final class ErrorListenerHandle {
    public final SessionErrorCallback callback;
    public boolean closed;

    public ErrorListenerHandle(SessionErrorCallback callback) {
        this.callback = callback;
    }

    public void close() {
        closed = true;
    }
}
