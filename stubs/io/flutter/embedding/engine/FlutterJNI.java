/* Stand-in for Flutter's FlutterJNI, the engine's native interface: keeps the flags it is given. */
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean semanticsEnabled;
    public boolean softwareRenderingEnabled;
    public int accessibilityFeatures;

    public void setSemanticsEnabled(boolean enabled) {
        semanticsEnabled = enabled;
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return softwareRenderingEnabled;
    }

    public void setAccessibilityFeatures(int flags) {
        accessibilityFeatures = flags;
    }
}
