/*
 * Plays the Dart side's end of one method call: keeps the reply, and await() runs the main looper
 * until it comes.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

public final class Reply implements MethodResult {
    public boolean replied;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    @Override
    public void success(Object result) {
        replied = true;
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        replied = true;
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public void notImplemented() {
        replied = true;
        notImplemented = true;
    }

    public Reply await() throws InterruptedException {
        for (int i = 0; i < 1000 && !replied; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }
}
