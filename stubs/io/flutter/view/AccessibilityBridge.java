/*
 * Stand-in for Flutter's AccessibilityBridge: the accessibility channel (its target the engine's
 * FlutterJNI), the system's AccessibilityManager, the view's listener, whether accessible
 * navigation is on and whether the bridge was released. It registers the state listener and runs
 * it once with the current state.
 */
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import unnamed.AccessibilityStateListener;
import unnamed.ChannelHandle;
import unnamed.ViewListener;

public final class AccessibilityBridge {
    public final ChannelHandle accessibilityChannel;
    public final AccessibilityManager accessibilityManager;
    public ViewListener viewListener;
    public boolean accessibleNavigation;
    public boolean released;
    public int featureFlags;

    public AccessibilityBridge(ChannelHandle channel, AccessibilityManager manager, ViewListener listener) {
        accessibilityChannel = channel;
        accessibilityManager = manager;
        viewListener = listener;
        AccessibilityStateListener stateListener = new AccessibilityStateListener(this);
        stateListener.onAccessibilityStateChanged(manager.isEnabled());
        manager.addAccessibilityStateChangeListener(stateListener);
    }

    /** Turns an accessibility feature on or off and sends the flags to the engine. */
    public void setAccessibilityFeature(AccessibilityFeature feature, boolean on) {
        featureFlags = on ? featureFlags | feature.value : featureFlags & ~feature.value;
        ((FlutterJNI) accessibilityChannel.target).setAccessibilityFeatures(featureFlags);
    }
}
