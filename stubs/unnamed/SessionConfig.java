/*
 * Stand-in for CameraX's SessionConfig: the surfaces, request template and error listener of a
 * camera session.
 */
package unnamed;

import java.util.List;

public record SessionConfig(List<ClosableSurface> surfaces, int templateType, ErrorListenerHandle errorListener) {
}
