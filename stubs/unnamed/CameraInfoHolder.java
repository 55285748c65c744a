/*
 * Stand-in for the camera pipe's camera info: the camera's metadata.
 */
package unnamed;

public final class CameraInfoHolder {
    public final MetadataSource metadata;

    public CameraInfoHolder(MetadataSource metadata) {
        this.metadata = metadata;
    }
}
