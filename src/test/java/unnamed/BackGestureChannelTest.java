/*
 * Checks that the engine answers the "flutter/backgesture" channel, and checks how
 * BackGestureChannel.toMap turns a platform BackEvent into the map sent over it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.window.BackEvent;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackGestureChannelTest {
    @Test
    public void answersCallsAndMapsBackEvents() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        Reply reply = new Reply();
        engine.messenger.invokeMethod("flutter/backgesture", "startBackGesture", null, reply);
        // The call is answered rather than reported as not implemented, and the success value is
        // null.
        assertTrue(reply.replied && !reply.notImplemented);
        assertNull(reply.value);

        Map map = BackGestureChannel.toMap(new BackEvent(3f, 4f, 0.5f, BackEvent.EDGE_RIGHT));
        // Touch offset becomes a two-element [x, y] list, while progress and swipe edge are copied
        // as they are.
        assertEquals(Map.of("touchOffset", List.of(3f, 4f), "progress", 0.5f, "swipeEdge", BackEvent.EDGE_RIGHT), map);
        map = BackGestureChannel.toMap(new BackEvent(Float.NaN, 4f, 0f, BackEvent.EDGE_LEFT));
        assertTrue(map.containsKey("touchOffset"));
        // A NaN x coordinate keeps the "touchOffset" key but maps it to null instead of a list.
        assertNull(map.get("touchOffset"));
    }
}
