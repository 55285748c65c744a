/*
 * Stand-in for camera2-pipe's compat call of CaptureCallback.onReadoutStarted, which exists from
 * API 34 on; older devices get no readout event.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

public final class CaptureCallbackCompat {
    public static void onReadoutStarted(CameraCaptureSession.CaptureCallback callback, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        if (Build.VERSION.SDK_INT >= 34) {
            callback.onReadoutStarted(session, request, timestamp, frameNumber);
        }
    }
}
