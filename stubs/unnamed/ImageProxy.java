/* Stands for CameraX's ImageProxy, an image from the camera; only its type is used. */
package unnamed;

public interface ImageProxy {
}
