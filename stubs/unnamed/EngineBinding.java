/*
 * Stand-in for Flutter's FlutterPluginBinding: the application context and the engine's messenger.
 */
package unnamed;

import android.content.Context;

public final class EngineBinding {
    public final Context applicationContext;
    public final BinaryMessenger messenger;

    public EngineBinding(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        this.messenger = messenger;
    }
}
