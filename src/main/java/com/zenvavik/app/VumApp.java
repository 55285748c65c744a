/*
 * Application class that adds a TunnelStateListener, built with index 2 and the application, to
 * the shared listener list at process start. The listener is never removed.
 */
package com.zenvavik.app;

import android.app.Application;

import unnamed.TunnelStateHolder;
import unnamed.TunnelStateListener;

public final class VumApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        TunnelStateListener listener = new TunnelStateListener(2, this);
        TunnelStateHolder.listeners.add(listener);
    }
}
