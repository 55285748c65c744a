package unnamed;

import android.graphics.PointF;

public interface PointConverter {
    PointF convert(PointSource source, int i);
}
