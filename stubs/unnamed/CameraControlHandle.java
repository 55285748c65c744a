/*
 * Stand-in for CameraX's CameraControlInternal: the camera controls a use case may call.
 */
package unnamed;

public interface CameraControlHandle {
    void clearConfig();

    void updateSession(SessionBuilder sessionBuilder);

    CameraConfig getConfig();

    ListenableFuture setZoomRatio(float ratio);

    void addConfig(CameraConfig cameraConfig);

    void resetState();

    ListenableFuture setLinearZoom(float linearZoom);

    ListenableFuture startFocusAndMetering(MeteringAction meteringAction);

    void setFlashMode(int flashMode);

    ListenableFuture enableTorch(boolean enabled);
}
