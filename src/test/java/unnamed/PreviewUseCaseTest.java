/*
 * Builds PreviewUseCase over fake camera characteristics and checks three things: which preview
 * size it picks, how it sets up and releases its one output surface, and how a registered quirk
 * affects small sizes. The helper turns its size arguments into PRIVATE-format output sizes. Its
 * first argument is the width of the size its supplier returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class PreviewUseCaseTest {
    private static PreviewUseCase useCase(int previewWidth, int... sizes) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // With no sizes, the stream configuration map stays unset; the last case of
        // sizeChoiceKeepsUnderTheCap relies on this to get PreviewSizes.DEFAULT.
        if (sizes.length > 0) {
            StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
            // The size list must hold an even count, because it is read as width and height pairs.
            for (int i = 0; i < sizes.length; i += 2) {
                map.addOutputSize(ImageFormat.PRIVATE, new Size(sizes[i], sizes[i + 1]));
            }
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        }
        // The supplier returns a width-by-width*3/4 size, so 1920 gives 1920x1440.
        return new PreviewUseCase(new CameraInfoHolder(new MetadataCache(characteristics)), new PreviewUseCaseConfig(),
                () -> new Size(previewWidth, previewWidth * 3 / 4));
    }

    @Test
    public void mergeResolutionServesOneSurfaceAtTheChosenSize() {
        PreviewUseCase preview = useCase(1920, 1280, 960, 640, 480, 320, 240);
        // From 1280x960, 640x480 and 320x240 the merge must settle on 640x480. It must also build
        // one session with a single surface of that size and template type 1.
        StreamSettings settings = preview.mergeResolution(new StreamSettings(new Size(1, 1)), null);
        assertEquals(new Size(640, 480), settings.resolution());
        SessionConfig session = (SessionConfig) preview.sessionConfigs.get(0);
        assertEquals(1, session.surfaces().size());
        assertEquals(new Size(640, 480), session.surfaces().get(0).size);
        assertEquals(1, session.templateType());
        FixedSurface first = preview.previewSurface;
        ErrorListenerHandle firstListener = preview.pendingRelease;

        // A second merge must replace the surface: the old surface becomes invalid and its error
        // listener is closed.
        preview.mergeResolution(settings, settings);
        assertFalse(first.surface.isValid());
        assertTrue(firstListener.closed);
        FixedSurface second = preview.previewSurface;
        // Release is called twice to check that it can repeat after its fields are already
        // cleared.
        preview.releaseResources();
        preview.releaseResources();
        assertFalse(second.surface.isValid());
        assertNull(preview.previewSurface);
        assertNull(preview.pendingRelease);
    }

    @Test
    public void sizeChoiceKeepsUnderTheCap() {
        // Expected picks: 320x240 over 176x144; the smaller 320x240 over 800x600; 1280x720 over
        // 1920x1080; and 320x240 when the supplied width is only 320.
        assertEquals(new Size(320, 240), useCase(1920, 320, 240, 176, 144).targetResolution);
        assertEquals(new Size(320, 240), useCase(1920, 800, 600, 320, 240).targetResolution);
        assertEquals(new Size(1280, 720), useCase(1920, 1920, 1080, 1280, 720).targetResolution);
        assertEquals(new Size(320, 240), useCase(320, 640, 480, 320, 240, 176, 144).targetResolution);
        assertEquals(PreviewSizes.DEFAULT, useCase(1920).targetResolution);
    }

    @Test
    public void quirkDropsSizesUnderTheMinimum() {
        // The quirk registry is a shared singleton, so the finally block must clear it, or later
        // tests would also see the quirk.
        QuirkRegistry.instance().quirks.add(new RepeatingStreamConstraintForVideoRecordingQuirk());
        try {
            // With the quirk registered, 176x144 is passed over when 1280x720 is offered, but it
            // is still chosen when it is the only size.
            assertEquals(new Size(1280, 720), useCase(1920, 176, 144, 1280, 720).targetResolution);
            assertEquals(new Size(176, 144), useCase(1920, 176, 144).targetResolution);
        } finally {
            QuirkRegistry.instance().quirks.clear();
        }
    }
}
