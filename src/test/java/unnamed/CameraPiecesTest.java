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
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPiecesTest {
    private final List<String> events = new ArrayList<>();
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
        int[] expected = {6, 2, 1, 5, 3, 6, 2, 6, 6, 4, 7, 6, 6, 6};
        for (int code = 0; code < expected.length; code++) {
            assertEquals("code " + code, expected[code], CameraErrors.toCameraError(code).code);
            assertEquals(code == 1 || code == 2 || code == 4 || code == 6, CameraErrors.isFatal(code));
        }
        assertNull(CameraErrors.toCameraError(14));
    }

    @Test
    public void cameraKeysCompareOwnerAndCamera() {
        CameraKey key = new CameraKey(7, new CameraIdentifier("0"));
        CameraKey same = new CameraKey(7, new CameraIdentifier("0"));
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new CameraKey(8, new CameraIdentifier("0")));
        assertNotEquals(key, new CameraKey(7, new CameraIdentifier("1")));
        assertNotEquals(key, "0");
    }

    @Test
    public void captureFailureInfoReadsAndUnwraps() {
        CaptureFailure failure = new CaptureFailure(null, CaptureFailure.REASON_FLUSHED, true, 1, 5L, null);
        CaptureFailureInfo info = new CaptureFailureInfo(null, failure);
        assertEquals(CaptureFailure.REASON_FLUSHED, info.getReason());
        assertTrue(info.wasImageCaptured());
        assertSame(failure, info.unwrap(TypeKeys.of(CaptureFailure.class)));
        assertNull(info.unwrap(TypeKeys.of(CaptureRequest.class)));
        assertFalse(new CaptureFailureInfo(null, new CaptureFailure(null, 0, false, 1, 6L, null)).wasImageCaptured());
    }

    @Test
    public void captureEventsReachTheCallback() {
        new CaptureDispatch(holder, null, null, 100L, 3L, 0).run();
        new CaptureDispatch(holder, null, null, 200L, 4L, 1).run();
        assertEquals(List.of("started 100 3", "readout 200 4"), events);
    }

    @Test
    public void cameraGraphHolderFailsUntilAssigned() {
        CameraGraphHolder graphHolder = new CameraGraphHolder(new yf());
        try {
            graphHolder.getCameraGraph();
            fail();
        } catch (UninitializedPropertyAccessException e) {
            assertTrue(e.getMessage().contains("cameraGraph"));
        }
        yd graph = new yd() {};
        graphHolder.cameraGraph = graph;
        assertSame(graph, graphHolder.getCameraGraph());
    }
}
