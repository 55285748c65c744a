/*
 * Adapts a camera2 CaptureFailure to RequestFailure, reading the reason and the image-captured
 * flag once at construction.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

public final class CaptureFailureInfo implements RequestFailure {

    public final int reason;
    public final boolean imageCaptured;

    public final CaptureFailure failure;

    public CaptureFailureInfo(RequestMetadata request, CaptureFailure failure) {
        this.failure = failure;

        failure.getFrameNumber();
        this.reason = failure.getReason();
        this.imageCaptured = failure.wasImageCaptured();
    }

    @Override
    public final int getReason() {
        return this.reason;
    }

    @Override
    public final Object unwrap(TypeKey key) {
        // Only a key for CaptureFailure unwraps to the raw object; any other type key gives null.
        if (key.equals(TypeKeys.of(CaptureFailure.class))) {
            return this.failure;
        } else {
        return null;
        }
    }

    @Override
    public final boolean wasImageCaptured() {
        return this.imageCaptured;
    }
}
