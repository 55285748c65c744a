/* Stands for the Play services activity result EncoderConfig.parseResult gives: a result code and a Uri. */
package unnamed;

import android.net.Uri;

final class m5 {
    final int a;
    final Uri b;

    m5(int a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
