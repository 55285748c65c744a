/*
 * Stand-in for Flutter's AccessibilityBridge: b_2 is the accessibility channel (its target the
 * engine's FlutterJNI), c_2 the system's AccessibilityManager, r the view's listener, s whether
 * accessible navigation is on, t whether the bridge was released. It registers the state listener
 * and runs it once with the current state.
 */
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import unnamed.AccessibilityStateListener;
import unnamed.ChannelHandle;
import unnamed.ViewListener;

public final class d {
    public final ChannelHandle b_2;
    public final AccessibilityManager c_2;
    public ViewListener r;
    public boolean s;
    public boolean t;
    public int featureFlags;

    public d(ChannelHandle channel, AccessibilityManager manager, ViewListener listener) {
        b_2 = channel;
        c_2 = manager;
        r = listener;
        AccessibilityStateListener stateListener = new AccessibilityStateListener(this);
        stateListener.onAccessibilityStateChanged(manager.isEnabled());
        manager.addAccessibilityStateChangeListener(stateListener);
    }

    /** Turns an accessibility feature on or off and sends the flags to the engine. */
    public void l(a feature, boolean on) {
        featureFlags = on ? featureFlags | feature.value : featureFlags & ~feature.value;
        ((FlutterJNI) b_2.target).setAccessibilityFeatures(featureFlags);
    }
}
