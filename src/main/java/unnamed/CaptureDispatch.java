/*
 * Carries one camera capture event as a Runnable so it can be handed to an executor and delivered
 * later. The constructor stores the listener holder, session, request, timestamp and frame number.
 * run then passes them to the holder's callback, choosing the event by type.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureDispatch implements Runnable {
   public final int type;
   public final CaptureListenerHolder listenerHolder;
   public final CameraCaptureSession session;
   public final CaptureRequest request;
   public final long timestamp;
   public final long frameNumber;

   /**
    * type is the last parameter but is the value run switches on.
    */
   public CaptureDispatch(CaptureListenerHolder listenerHolder, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber, int type) {
      this.type = type;
      this.listenerHolder = listenerHolder;
      this.session = session;
      this.request = request;
      this.timestamp = timestamp;
      this.frameNumber = frameNumber;
   }

   @Override
   public final void run() {
      int kind = type;
      CaptureListenerHolder holder = listenerHolder;
      // 0 forwards the capture start, any other value forwards the readout start
      switch (kind) {
         case 0: {
            holder.callback.onCaptureStarted(session, request, timestamp, frameNumber);
            return;
         }
         default: {
            // The readout-start event goes through CaptureCallbackCompat with the holder's
            // callback instead of calling the callback directly.
            CaptureCallbackCompat.onReadoutStarted(holder.callback, session, request, timestamp, frameNumber);
            return;
         }
      }
   }
}
