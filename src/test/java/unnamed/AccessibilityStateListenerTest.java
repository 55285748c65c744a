package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.a;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityStateListenerTest {
    @Test
    public void accessibilitySwitchesSemanticsAndDrawing() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        RenderView view = (RenderView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        FlutterJNI jni = view.engine.renderer.jni;
        ShadowAccessibilityManager manager = shadowOf(view.bridge.c_2);
        assertTrue(view.willNotDraw());
        manager.setEnabled(true);
        assertTrue(jni.semanticsEnabled);
        assertFalse(view.willNotDraw());

        view.bridge.l(a.ACCESSIBLE_NAVIGATION, true);
        view.bridge.s = true;
        manager.setTouchExplorationEnabled(true);
        manager.setEnabled(false);
        assertFalse(jni.semanticsEnabled || view.bridge.s);
        assertEquals(0, jni.accessibilityFeatures);
        assertFalse(view.willNotDraw());

        manager.setTouchExplorationEnabled(false);
        jni.softwareRenderingEnabled = true;
        manager.setEnabled(true);
        manager.setEnabled(false);
        assertFalse(view.willNotDraw());
        jni.softwareRenderingEnabled = false;

        view.bridge.t = true;
        manager.setEnabled(true);
        assertFalse(jni.semanticsEnabled);
        assertFalse(view.willNotDraw());
    }
}
