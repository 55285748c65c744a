package unnamed;

public final class CameraKey {
    public final int lifecycleOwnerHash;
    public final CameraIdentifier mCameraIdentifier;

    public CameraKey(int lifecycleOwnerHash, CameraIdentifier cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        this.mCameraIdentifier = cameraIdentifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof CameraKey) {
                CameraKey cameraKey = (CameraKey) obj;
                if (this.lifecycleOwnerHash == cameraKey.lifecycleOwnerHash && this.mCameraIdentifier.equals(cameraKey.mCameraIdentifier)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.mCameraIdentifier.hashCode() ^ ((this.lifecycleOwnerHash ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "Key{lifecycleOwnerHash=" + this.lifecycleOwnerHash + ", cameraIdentifier=" + this.mCameraIdentifier + "}";
    }
}
