package unnamed;

import static org.junit.Assert.*;

import android.graphics.Insets;
import android.view.WindowInsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsApi29Test {
    @Test
    public void consumesInsetsAndCachesStableInsets() {
        WindowInsets platform = new WindowInsets.Builder().setStableInsets(Insets.of(1, 2, 3, 4))
                .setSystemWindowInsets(Insets.of(5, 6, 7, 8)).build();
        s21 insets = c31.a(null, platform).impl;
        l60 stable = insets.getStableInsets();
        assertEquals(List.of(1, 2, 3, 4), List.of(stable.left, stable.top, stable.right, stable.bottom));
        assertSame(stable, insets.getStableInsets());
        assertFalse(insets.isConsumed());

        // On API 30 and later the platform keeps stable insets when asked to consume them.
        s21 stableConsumed = insets.consumeStableInsets().impl;
        assertSame(platform.consumeStableInsets(), stableConsumed.c);
        assertEquals(8, stableConsumed.c.getSystemWindowInsetBottom());
        s21 consumed = stableConsumed.consumeSystemWindowInsets().impl;
        assertEquals(0, consumed.c.getSystemWindowInsetBottom());
        assertTrue(consumed.isConsumed());

        l60 replaced = l60.a(9, 9, 9, 9);
        insets.setStableInsets(replaced);
        assertSame(replaced, insets.getStableInsets());
    }
}
