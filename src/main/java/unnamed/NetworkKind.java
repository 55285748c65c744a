/*
 * The kind of the device's default network.
 */
package unnamed;

public enum NetworkKind {
    WIFI,
    MOBILE,
    OTHER
}
