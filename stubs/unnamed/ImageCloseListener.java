/* Stands for CameraX's ForwardingImageProxy.OnImageCloseListener: told when an image is closed. */
package unnamed;

public interface ImageCloseListener {
    void onImageClose(ImageProxy image);
}
