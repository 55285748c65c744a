/*
 * Stands for CameraX's SafeCloseImageReaderProxy: counts the images it handed out and closes its
 * reader only once close was asked and none is outstanding; imageCloseListener hears of each
 * closed image.
 */
package unnamed;

public class SafeCloseImageReaderProxy {
    public final Object lock = new Object();
    public int outstandingImages;
    public boolean closeRequested;
    public ImageCloseListener imageCloseListener;
    public boolean readerClosed;

    public void close() {
        synchronized (lock) {
            closeRequested = true;
            if (outstandingImages == 0) {
                readerClosed = true;
            }
        }
    }
}
