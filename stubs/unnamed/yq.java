/* Stands for the Play services singleton EncoderConfig.getInstance builds (yq.k), made from the application context that qm.a gives. */
package unnamed;

import android.content.Context;

final class yq {
    static volatile yq k;
    final Context a;

    yq(Context a) {
        this.a = a;
    }
}

final class qm {
    static Context a(Context context) {
        return context.getApplicationContext();
    }
}
