/*
 * Reacts to system accessibility changes by switching Flutter semantics through the FlutterJNI
 * reached from the view's channel, then adjusting whether the render view draws.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final io.flutter.view.d flutterView;

   public AccessibilityStateListener(io.flutter.view.d flutterView){
      this.flutterView = flutterView;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      io.flutter.view.d view = this.flutterView;
      ChannelHandle channel = view.b_2;
      // Nothing at all happens while the view's t flag is set.
      if(!view.t) {
         if(enabled) {
            ((FlutterJNI)channel.target).setSemanticsEnabled(true);
         } else {
            // When turning off with s set, s is cleared and l is called with ACCESSIBLE_NAVIGATION
            // and false before semantics are disabled.
            if(this.flutterView.s) {
               io.flutter.view.d bridge = this.flutterView;
               bridge.s = false;
               bridge.l(io.flutter.view.a.ACCESSIBLE_NAVIGATION, false);
            }

            ((FlutterJNI)channel.target).setSemanticsEnabled(false);
         }

         ViewListener listener = this.flutterView.r;
         if(listener != null) {
            boolean touchExplorationEnabled = this.flutterView.c_2.isTouchExplorationEnabled();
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
