package com.zenvavik.app;

import android.app.PendingIntent;
import android.service.quicksettings.TileService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;

/** Plays the system's side of TileService.startActivityAndCollapse(PendingIntent): it keeps what was asked for. */
@Implements(TileService.class)
public class ShadowCollapsingTileService extends ShadowTileService {
    public PendingIntent collapsedTo;

    @Implementation
    protected void startActivityAndCollapse(PendingIntent pendingIntent) {
        collapsedTo = pendingIntent;
    }
}
