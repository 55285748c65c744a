/* Stand-in for Flutter's AccessibilityBridge.AccessibilityFeature: the feature bits sent to the engine. */
package io.flutter.view;

public enum AccessibilityFeature {
    ACCESSIBLE_NAVIGATION(1);

    public final int value;

    AccessibilityFeature(int value) {
        this.value = value;
    }
}
