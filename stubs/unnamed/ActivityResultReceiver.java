/*
 * Stand-in for Flutter's ActivityResultListener; true when the listener handled the result.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultReceiver {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
