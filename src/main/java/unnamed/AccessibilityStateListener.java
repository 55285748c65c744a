/*
 * Reacts to system accessibility changes by switching Flutter semantics through the FlutterJNI
 * reached from the bridge's channel, then adjusting whether the render view draws.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.AccessibilityFeature;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final AccessibilityBridge accessibilityBridge;

   public AccessibilityStateListener(AccessibilityBridge accessibilityBridge){
      this.accessibilityBridge = accessibilityBridge;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      AccessibilityBridge bridge = this.accessibilityBridge;
      ChannelHandle channel = bridge.accessibilityChannel;
      // Nothing at all happens once the bridge is released.
      if(!bridge.released) {
         if(enabled) {
            ((FlutterJNI)channel.target).setSemanticsEnabled(true);
         } else {
            // When turning off with accessible navigation on, it is switched off and the
            // ACCESSIBLE_NAVIGATION feature is cleared before semantics are disabled.
            if(this.accessibilityBridge.accessibleNavigation) {
               bridge.accessibleNavigation = false;
               bridge.setAccessibilityFeature(AccessibilityFeature.ACCESSIBLE_NAVIGATION, false);
            }

            ((FlutterJNI)channel.target).setSemanticsEnabled(false);
         }

         ViewListener listener = this.accessibilityBridge.viewListener;
         if(listener != null) {
            boolean touchExplorationEnabled = this.accessibilityBridge.accessibilityManager.isTouchExplorationEnabled();
            RenderView renderView = (RenderView)listener.view;
            // With software rendering the view always draws; otherwise it skips drawing only when
            // accessibility and touch exploration are both off.
            if(!renderView.engine.renderer.jni.getIsSoftwareRenderingEnabled()) {
               renderView.setWillNotDraw(!enabled && !touchExplorationEnabled);
            } else {
               renderView.setWillNotDraw(false);
            }
         }
      }

   }
}
