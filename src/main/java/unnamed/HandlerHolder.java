/*
 * Shares a volatile Handler and a named resume token process-wide.
 */
package unnamed;

import android.os.Handler;

public abstract class HandlerHolder {
   public static volatile Handler mainHandler;
   public static final NamedToken resumeToken = new NamedToken("RESUME_TOKEN", 2);
}
