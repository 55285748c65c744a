/*
 * Unit tests for small camera helpers: error-code mapping and fatality, camera key equality,
 * capture failure wrapping, dispatch of capture callbacks, the graph holder's unassigned state,
 * the encoder retry and resume-mode rules, and a camera control that does nothing. The capture
 * tests share the events list through holder, whose callback appends one formatted line per event,
 * so order can be checked. Tests that change the SDK level restore it in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraPiecesTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends a string with its timestamp and frame number, so the test can compare
     * the exact sequence of events.
     */
    private final CaptureListenerHolder holder = new CaptureListenerHolder(new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            events.add("started " + timestamp + " " + frameNumber);
        }

        @Override
        public void onReadoutStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            events.add("readout " + timestamp + " " + frameNumber);
        }

        @Override
        public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
            events.add("lost " + frameNumber);
        }
    });

    @Test
    public void cameraErrorsMapEveryCode() {
        // Index is the input code and value the mapped error's code; for example input 0 maps to 6
        // and input 10 maps to 7.
        int[] expected = {6, 2, 1, 5, 3, 6, 2, 6, 6, 4, 7, 6, 6, 6};
        for (int code = 0; code < expected.length; code++) {
            assertEquals("code " + code, expected[code], CameraErrors.toCameraError(code).code);
            // Only inputs 1, 2, 4 and 6 count as fatal among 0 through 13.
            assertEquals(code == 1 || code == 2 || code == 4 || code == 6, CameraErrors.isFatal(code));
        }
        // Input 14, one past the table, has no mapping and yields null.
        assertNull(CameraErrors.toCameraError(14));
    }

    @Test
    public void cameraKeysCompareOwnerAndCamera() {
        CameraKey key = new CameraKey(7, new CameraIdentifier("0"));
        CameraKey same = new CameraKey(7, new CameraIdentifier("0"));
        assertEquals(key, same);
        // Equal keys must also share a hash code so they work as map keys.
        assertEquals(key.hashCode(), same.hashCode());
        // Keys differ when either the owner number or the camera identifier differs.
        assertNotEquals(key, new CameraKey(8, new CameraIdentifier("0")));
        assertNotEquals(key, new CameraKey(7, new CameraIdentifier("1")));
    }

    @Test
    public void captureFailureInfoReadsAndUnwraps() {
        CaptureFailure failure = new CaptureFailure(null, CaptureFailure.REASON_FLUSHED, true, 1, 5L, null);
        CaptureFailureInfo info = new CaptureFailureInfo(null, failure);
        assertEquals(CaptureFailure.REASON_FLUSHED, info.getReason());
        assertTrue(info.wasImageCaptured());
        assertSame(failure, info.unwrap(TypeKeys.of(CaptureFailure.class)));
        // Unwrap hands back the wrapped failure only for its own type key and returns null for any
        // other type.
        assertNull(info.unwrap(TypeKeys.of(CaptureRequest.class)));
    }

    @Test
    public void captureEventsReachTheCallback() {
        // The last argument picks the callback: 0 reports capture started and 1 reports readout
        // started, each with the given timestamp and frame number.
        new CaptureDispatch(holder, null, null, 100L, 3L, 0).run();
        new CaptureDispatch(holder, null, null, 200L, 4L, 1).run();
        // The probe task reports a lost buffer for frame 5.
        new ProbeTask(holder, null, null, null, 5L).run();
        assertEquals(List.of("started 100 3", "readout 200 4", "lost 5"), events);
    }

    @Test
    public void cameraGraphHolderFailsUntilAssigned() {
        CameraGraphHolder graphHolder = new CameraGraphHolder(new CameraGraphConfig());
        try {
            graphHolder.getCameraGraph();
            fail();
        } catch (UninitializedPropertyAccessException e) {
            // The exception message names the unassigned cameraGraph property.
            assertTrue(e.getMessage().contains("cameraGraph"));
        }
        CameraGraph graph = new CameraGraph() {};
        graphHolder.cameraGraph = graph;
        assertSame(graph, graphHolder.getCameraGraph());
    }

    @Test
    public void shouldRetryFollowsCodeAttemptsAndTime() {
        // First attempt with no elapsed time, flags true and false and no limit: every code from 0
        // to 12 retries except 9, 10 and 12.
        boolean[] first = {true, true, true, true, true, true, true, true, true, false, false, true, false};
        for (int code = 0; code < first.length; code++) {
            assertEquals("code " + code, first[code], EncoderConfig.shouldRetry(code, 1, 0L, true, false, null));
        }
        // On the second attempt codes 0, 3, 8, 9, 10 and 11 stop retrying.
        boolean[] second = {false, true, true, false, true, true, true, true, false, false, false, false};
        for (int code = 0; code < second.length; code++) {
            assertEquals("code " + code, second[code], EncoderConfig.shouldRetry(code, 2, 0L, true, false, null));
        }
        // With the fourth argument false, code 3 retries on attempt 2 where the table above
        // refuses it.
        assertTrue(EncoderConfig.shouldRetry(3, 2, 0L, false, false, null));
        // With no limit given, 10_000_000_001 ns elapsed is refused.
        assertFalse(EncoderConfig.shouldRetry(2, 1, 10_000_000_001L, false, false, null));
        // A given limit takes precedence: 5 s elapsed is refused under a 4 s limit and allowed
        // under 20 s.
        assertFalse(EncoderConfig.shouldRetry(2, 1, 5_000_000_000L, false, false, new Duration(4_000_000_000L)));
        assertTrue(EncoderConfig.shouldRetry(2, 1, 5_000_000_000L, false, false, new Duration(20_000_000_000L)));
        // With the fifth argument true, 20 s elapsed is refused at the default SDK level but
        // allowed at SDK 31 in the next test.
        assertFalse(EncoderConfig.shouldRetry(2, 1, 20_000_000_000L, false, true, null));
    }

    @Test
    public void resumeModeOnlyOnSdk29To32() {
        // At the runner's default SDK level resume mode is off even with the flag set.
        assertFalse(EncoderConfig.shouldUseResumeMode(2, true));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            // At SDK 31 resume mode needs both code 6 and a true flag; code 4 is refused.
            assertTrue(EncoderConfig.shouldUseResumeMode(6, true));
            assertFalse(EncoderConfig.shouldUseResumeMode(6, false));
            assertFalse(EncoderConfig.shouldUseResumeMode(4, true));
            assertTrue(EncoderConfig.shouldRetry(2, 1, 20_000_000_000L, false, true, null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void noOpCameraControlAnswersDoneFutures() throws Exception {
        NoOpCameraControl control = new NoOpCameraControl();
        assertNull(Futures.getDone(control.setZoomRatio(2f)));
        assertNull(Futures.getDone(control.enableTorch(true)));
        // Starting focus and metering completes with an EncoderConfig whose code is 20, while zoom
        // and torch complete with null.
        assertEquals(20, ((EncoderConfig) Futures.getDone(control.startFocusAndMetering(null))).code);
    }
}
