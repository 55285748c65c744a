package unnamed;

public final class NoOpCameraControl implements CameraControlHandle {
    @Override
    public final void clearConfig() {
    }

    @Override
    public final void updateSession(SessionBuilder sessionBuilder) {
    }

    @Override
    public final CameraConfig getConfig() {
        return null;
    }

    @Override
    public final ListenableFuture setZoomRatio(float f10) {
        return CompletedFuture.NULL_RESULT;
    }

    @Override
    public final void addConfig(CameraConfig cameraConfig) {
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final ListenableFuture setLinearZoom(float f10) {
        return CompletedFuture.NULL_RESULT;
    }

    @Override
    public final ListenableFuture startFocusAndMetering(MeteringAction meteringAction) {
        return Futures.immediateFuture(new EncoderConfig(20));
    }

    @Override
    public final void setFlashMode(int flashMode) {
    }

    @Override
    public final ListenableFuture enableTorch(boolean enabled) {
        return CompletedFuture.NULL_RESULT;
    }
}
