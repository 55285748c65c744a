/*
 * Camera preview use case that picks one output size when it is constructed and serves it through
 * a single-surface session. The constructor reads the camera's stream configuration map and may
 * filter sizes under a device quirk. It then sorts them and keeps the size whose area equals a
 * capped target, or the last one below it. mergeResolution builds the session through
 * createSessionConfig, which swaps the preview surface under lock and replaces the error listener;
 * releaseResources closes both.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import java.util.ArrayList;
import java.util.Arrays;

public final class PreviewUseCase extends UseCaseBase {
   /**
    * Error listener from the latest session config; it is closed before being replaced and on
    * release.
    */
   public ErrorListenerHandle pendingRelease;
   /**
    * Current preview surface; it is replaced and closed while holding lock.
    */
   public FixedSurface previewSurface;
   public final CameraInfoHolder cameraInfo;
   public final ResolutionProvider resolutionProvider;
   /**
    * Fixed at construction; every session config uses this size.
    */
   public final Size targetResolution;
   public final Object lock;

   public PreviewUseCase(CameraInfoHolder cameraInfo, PreviewUseCaseConfig config, ResolutionProvider resolutionProvider) {
      super(config);
      this.cameraInfo = cameraInfo;
      this.resolutionProvider = resolutionProvider;
      // Kept when the map is missing or reports no private-format sizes.
      Size resolution = PreviewSizes.DEFAULT;
      MetadataSource metadata = cameraInfo.metadata;
      CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
      StreamConfigurationMap map = (StreamConfigurationMap) ((MetadataCache) metadata).get(key);
      Size bestBelow = null;
      Size[] sizes;
      if (map == null) {
         if (LogConfig.isErrorEnabled()) {
            Log.e("CXCP", "Can not retrieve SCALER_STREAM_CONFIGURATION_MAP.");
         }

         sizes = null;
      } else {
         // 34 is ImageFormat.PRIVATE
         sizes = map.getOutputSizes(34);
      }

      if (sizes != null && sizes.length != 0) {
         Size minimum = SizeLimits.MINIMUM;
         Size[] supported;
         // When the quirk is present, sizes that compare below SizeLimits.MINIMUM are dropped.
         if (QuirkRegistry.instance().find(RepeatingStreamConstraintForVideoRecordingQuirk.class) == null) {
            supported = sizes;
         } else {
            ArrayList<Size> filtered = new ArrayList<>();
            int count = sizes.length;
            for (int i = 0; i < count; i++) {
               Size candidate = sizes[i];
               if (SizeLimits.COMPARATOR.compare(candidate, minimum) >= 0) {
                  filtered.add(candidate);
               }
            }

            supported = filtered.toArray(new Size[0]);
         }

         // If the filter removes every size, the unfiltered list is used instead.
         if (supported.length == 0) {
            if (LogConfig.isWarnEnabled()) {
               Log.w("CXCP", "No supported output size list, fallback to current list");
            }
         } else {
            sizes = supported;
         }

         if (sizes.length > 1) {
            SizeComparator comparator = new SizeComparator(3);
            if (sizes.length > 1) {
               Arrays.sort(sizes, comparator);
            }
         }

         Size previewSize = resolutionProvider.previewSize();
         // never aim above 640x480
         long maxArea = Math.min(307200L, (long) previewSize.getWidth() * previewSize.getHeight());
         int count = sizes.length;
         int index = 0;

         // Walks the sorted sizes: an exact area match wins at once, a size at or under the cap
         // becomes bestBelow, and the first size over the cap stops the search with bestBelow.
         // With cap 307200 and sizes 320x240 then 800x600, 320x240 is chosen.
         while (true) {
            if (index < count) {
               Size candidate = sizes[index];
               long area = (long) candidate.getWidth() * candidate.getHeight();
               if (area == maxArea) {
                  resolution = candidate;
                  break;
               }

               if (area <= maxArea) {
                  index++;
                  bestBelow = candidate;
                  continue;
               }

               if (bestBelow != null) {
                  resolution = bestBelow;
                  break;
               }
            }

            // Reached when every size fits under the cap, giving the last one, or when the very
            // first size is over the cap, giving sizes[0].
            resolution = bestBelow == null ? sizes[0] : bestBelow;
            break;
         }
      }

      this.targetResolution = resolution;
      this.lock = new Object();
   }

   /**
    * Called under lock from createSessionConfig. It closes any earlier surface before storing the
    * new one, so at most one preview surface stays open.
    */
   public final FixedSurface createPreviewSurface(Size size) {
      SurfaceTexture texture = new SurfaceTexture(0);
      texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
      Surface surface = new Surface(texture);
      ClosableSurface previous = this.previewSurface;
      if (previous != null) {
         previous.close();
      }

      FixedSurface created = new FixedSurface(surface, size, SurfaceDefaults.defaultFormat());
      this.previewSurface = created;
      // When the new surface terminates, a DispatchRunnable holding the Surface and its texture
      // runs on the direct executor.
      Futures.nonCancellationPropagating(created.terminationFuture).addListener(new DispatchRunnable(surface, 25, texture), DirectExecutor.getInstance());
      return created;
   }

   public final SessionConfigBuilder createSessionConfig(Size size) {
      FixedSurface surface;
      synchronized (lock) {
         surface = createPreviewSurface(size);
      }

      // The earlier listener is closed first, so only the newest session's listener is active.
      ErrorListenerHandle previous = this.pendingRelease;
      if (previous != null) {
         previous.close();
      }

      ErrorListenerHandle listener = this.pendingRelease = new ErrorListenerHandle(new SessionErrorCallback(this, size, 1));
      SessionConfigBuilder builder = SessionConfigBuilder.createFrom(new PreviewUseCaseConfig(), size);
      // Template type 1 is CameraDevice.TEMPLATE_PREVIEW.
      builder.captureConfig.templateType = 1;
      builder.addSurface(surface, RangeProfile.STANDARD, -1);
      builder.errorListener = listener;
      return builder;
   }

   @Override
   public final UseCaseConfig createUseCaseDefaults(boolean applyDefaults, ConfigFactory factory) {
      return new PreviewUseCaseConfig();
   }

   @Override
   public final ConfigBuilder createDefaultConfig(ConfigOptions options) {
      return new EncoderConfig(25);
   }

   @Override
   public final StreamSettings mergeResolution(StreamSettings current, StreamSettings previous) {
      Size resolution = this.targetResolution;
      updateSessionConfigs(ListUtils.listOf(createSessionConfig(resolution).build()));
      StreamSettingsBuilder builder = current.toBuilder();
      builder.resolution = resolution;
      return builder.build();
   }

   @Override
   public final void releaseResources() {
      // Both fields are nulled after closing, so a second call finds nothing to close.
      ErrorListenerHandle listener = this.pendingRelease;
      if (listener != null) {
         listener.close();
      }

      this.pendingRelease = null;
      synchronized (lock) {
         ClosableSurface surface = this.previewSurface;
         if (surface != null) {
            surface.close();
         }

         this.previewSurface = null;
      }
   }
}
