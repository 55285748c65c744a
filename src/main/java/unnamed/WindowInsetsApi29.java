/*
 * Wraps the platform WindowInsets held in c, turning consume calls into new c31 objects and
 * caching the stable insets as an l60 on first use.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends s21 {
    public l60 stableInsets = null;

    public WindowInsetsApi29(c31 insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public c31 consumeStableInsets() {
        return c31.a(null, this.c.consumeStableInsets());
    }

    @Override
    public c31 consumeSystemWindowInsets() {
        return c31.a(null, this.c.consumeSystemWindowInsets());
    }

    @Override
    public final l60 getStableInsets() {
        if (this.stableInsets == null) {
            WindowInsets windowInsets = this.c;
            this.stableInsets = l60.a(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.c.isConsumed();
    }

    @Override
    public void setStableInsets(l60 insets) {
        this.stableInsets = insets;
    }
}
