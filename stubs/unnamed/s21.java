/* Stands for AndroidX core's WindowInsetsCompat.Impl: the version-specific view of platform insets c. */
package unnamed;

import android.view.WindowInsets;

public abstract class s21 {
    public final WindowInsets c;

    public s21(c31 insetsCompat, WindowInsets windowInsets) {
        this.c = windowInsets;
    }

    public abstract c31 consumeStableInsets();

    public abstract c31 consumeSystemWindowInsets();

    public abstract l60 getStableInsets();

    public abstract boolean isConsumed();

    public abstract void setStableInsets(l60 insets);
}
