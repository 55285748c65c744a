/*
 * Plays the system's side of StatusBarManager.requestAddTileService under Robolectric (which never
 * answers): keeps the requested tile and answers with the code set here on the given executor.
 */
package com.zenvavik.app;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.graphics.drawable.Icon;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(StatusBarManager.class)
public class ShadowStatusBarManager {
    public static int answer = StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ADDED;
    public static ComponentName requested;

    @Implementation
    protected void requestAddTileService(ComponentName component, CharSequence label, Icon icon,
            Executor executor, Consumer<Integer> callback) {
        requested = component;
        executor.execute(() -> callback.accept(answer));
    }
}
