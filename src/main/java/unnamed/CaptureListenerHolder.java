/*
 * Holds the camera2 capture callback that capture events are delivered to.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureListenerHolder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureListenerHolder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
