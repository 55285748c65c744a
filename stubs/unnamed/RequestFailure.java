/*
 * Stand-in for camera2-pipe's RequestFailure: why a capture failed, and the raw object it wraps.
 */
package unnamed;

public interface RequestFailure {
    int getReason();

    boolean wasImageCaptured();

    Object unwrap(TypeKey key);
}
