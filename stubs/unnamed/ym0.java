/*
 * Stands for CameraX's SafeCloseImageReaderProxy: counts the images it handed out (S) and closes its
 * reader only once close was asked (T) and none is outstanding; W hears of each closed image.
 */
package unnamed;

public class ym0 {
    public final Object R = new Object();
    public int S;
    public boolean T;
    public xz W;
    public boolean readerClosed;

    public void close() {
        synchronized (R) {
            T = true;
            if (S == 0) {
                readerClosed = true;
            }
        }
    }
}
