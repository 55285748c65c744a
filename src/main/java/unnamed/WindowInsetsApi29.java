/*
 * Wraps the platform WindowInsets held in platformInsets, turning consume calls into new
 * WindowInsetsCompat objects and caching the stable insets on first use.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends WindowInsetsCompatImpl {
    public Insets stableInsets = null;

    public WindowInsetsApi29(WindowInsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets getStableInsets() {
        if (this.stableInsets == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsets = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.stableInsets = insets;
    }
}
