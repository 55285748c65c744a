/*
 * Application class that adds a StatusListener, built with index 2 and the application, to
 * the shared listener list at process start. The listener is never removed.
 */
package com.zenvavik.app;

import android.app.Application;

import unnamed.StatusListener;
import unnamed.VpnState;

public final class VumApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        StatusListener listener = new StatusListener(2, this);
        VpnState.listeners.add(listener);
    }
}
