/* Stands for AndroidX core's WindowInsetsCompat: wraps platform insets in the API 29 implementation. */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class c31 {
    public final s21 impl;

    private c31(WindowInsets windowInsets) {
        this.impl = new WindowInsetsApi29(this, windowInsets);
    }

    public static c31 a(View view, WindowInsets windowInsets) {
        return new c31(windowInsets);
    }
}
