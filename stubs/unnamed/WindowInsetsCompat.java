/* Stands for AndroidX core's WindowInsetsCompat: wraps platform insets in the API 29 implementation. */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public final WindowInsetsCompatImpl impl;

    private WindowInsetsCompat(WindowInsets windowInsets) {
        this.impl = new WindowInsetsApi29(this, windowInsets);
    }

    public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets windowInsets) {
        return new WindowInsetsCompat(windowInsets);
    }
}
