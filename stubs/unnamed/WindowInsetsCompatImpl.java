/* Stands for AndroidX core's WindowInsetsCompat.Impl: the version-specific view of platform insets. */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCompatImpl {
    public final WindowInsets platformInsets;

    /**
     * The insetsCompat argument is not stored, whereas AndroidX's Impl keeps it as its host.
     */
    public WindowInsetsCompatImpl(WindowInsetsCompat insetsCompat, WindowInsets windowInsets) {
        this.platformInsets = windowInsets;
    }

    public abstract WindowInsetsCompat consumeStableInsets();

    public abstract WindowInsetsCompat consumeSystemWindowInsets();

    public abstract Insets getStableInsets();

    public abstract boolean isConsumed();

    public abstract void setStableInsets(Insets insets);
}
