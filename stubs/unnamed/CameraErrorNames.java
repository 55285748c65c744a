/*
 * Stand-in for camera2-pipe's CameraError name: the text a log line shows for an error code.
 */
package unnamed;

public final class CameraErrorNames {
    public static String nameOf(int code) {
        return "CameraError(" + code + ")";
    }
}
