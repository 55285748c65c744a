/*
 * Stand-in for Flutter's RequestPermissionsResultListener; true when the listener handled it.
 */
package unnamed;

public interface PermissionResultReceiver {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
