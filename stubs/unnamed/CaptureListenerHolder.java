/*
 * Stand-in for camera2-pipe's capture listener holder: the camera2 CaptureCallback that capture
 * events are delivered to.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureListenerHolder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureListenerHolder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
