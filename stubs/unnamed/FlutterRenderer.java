/* Stand-in for Flutter's FlutterRenderer: reaches the engine's FlutterJNI. */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterRenderer {
    public final FlutterJNI jni = new FlutterJNI();
}
