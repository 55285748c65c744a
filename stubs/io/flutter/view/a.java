/* Stand-in for Flutter's AccessibilityBridge.AccessibilityFeature: the feature bits sent to the engine. */
package io.flutter.view;

public enum a {
    ACCESSIBLE_NAVIGATION(1);

    public final int value;

    a(int value) {
        this.value = value;
    }
}
