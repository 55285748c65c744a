/*
 * Quick Settings tile that shows and toggles the tunnel state held in VpnState. While the
 * tile is visible, its listener sits in the shared listener list, so state changes can refresh it.
 * A tap reads the current state: it starts the tunnel when stopped and stops it when started.
 * Starting may first open the app when nothing is configured, or VpnPermissionActivity when
 * consent is missing.
 */
package com.zenvavik.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import unnamed.ErrorReporter;
import unnamed.TileStatus;
import unnamed.StatusListener;
import unnamed.VpnState;
import unnamed.VpnStatus;
import unnamed.VpnController;

public final class VpnTileService extends TileService {
    public final StatusListener stateListener;

    public VpnTileService() {
        this.stateListener = new StatusListener(1, this);
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        // The tile is redrawn right after registering, because it may have missed changes made
        // while it was not listening.
        VpnState.listeners.add(stateListener);
        updateTile();
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
        // Removing the listener stops refreshes while the tile is hidden; the next
        // onStartListening catches up.
        VpnState.listeners.remove(stateListener);
    }

    @Override
    public final void onClick() {
        super.onClick();
        VpnStatus state = VpnState.status;
        switch (state) {
            case Stopped: {
                Context context = getApplicationContext();
                // With no configuration, starting would have nothing to connect to, so the tap
                // opens the app instead; if there is no launch intent, nothing happens.
                if (!VpnController.isConfigured(context)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 34 startActivityAndCollapse takes a PendingIntent, so the
                        // intent is wrapped first.
                        if (Build.VERSION.SDK_INT >= 34) {
                            startActivityAndCollapse(PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            return;
                        } else {
                            startActivityAndCollapse(launchIntent);
                            return;
                        }
                    }
                    return;
                }
                // A null result means VPN consent is already held, so the tunnel starts straight
                // from the tile.
                if (VpnService.prepare(getApplicationContext()) == null) {
                    context = getApplicationContext();
                    VpnController.startVpn(context);
                    return;
                }
                // A service cannot wait for an activity result, so consent is asked through
                // VpnPermissionActivity, which starts the tunnel itself once it is granted.
                Intent permIntent = new Intent(getApplicationContext(), VpnPermissionActivity.class);
                permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                if (Build.VERSION.SDK_INT >= 34) {
                    startActivityAndCollapse(PendingIntent.getActivity(this, 0, permIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    return;
                } else {
                    startActivityAndCollapse(permIntent);
                    return;
                }
            }
            case Started: {
                VpnController.stopVpn();
                return;
            }
            // Taps during Starting or Stopping are ignored, so a tunnel that is changing state
            // cannot be toggled twice.
            default:
                return;
        }
    }

    public final void updateTile() {
        Tile tile = getQsTile();
        // getQsTile is null while the tile is not bound, and then there is nothing to update.
        if (tile == null) return;

        tile.setLabel("Vum VPN");

        VpnStatus state = VpnState.status;
        TileStatus status = null;
        // Every state except Stopped shows the tile as active, including both transitions, so only
        // the subtitle tells them apart.
        switch (state) {
            case Started:
                status = new TileStatus(Tile.STATE_ACTIVE, getString(R.string.tile_connected));
                break;
            case Starting:
                status = new TileStatus(Tile.STATE_ACTIVE, getString(R.string.tile_connecting));
                break;
            case Stopping:
                status = new TileStatus(Tile.STATE_ACTIVE, getString(R.string.tile_disconnecting));
                break;
            case Stopped:
                status = new TileStatus(Tile.STATE_INACTIVE, getString(R.string.tile_disconnected));
                break;
            default:
                ErrorReporter.reportUnreachable();
                break;
        }
        // If the state is unmatched, status stays null and tile.updateTile is never called, so
        // even the label set above is not pushed.
        if (status != null) {
            int tileState = status.state;
            String label = status.label;
            tile.setState(tileState);
            // The subtitle needs API 29 and the accessibility state description needs API 30;
            // older releases show only the active or inactive state.
            if (Build.VERSION.SDK_INT >= 29) {
                tile.setSubtitle(label);
            }
            if (Build.VERSION.SDK_INT >= 30) {
                tile.setStateDescription(label);
            }
            tile.updateTile();
        }
    }
}
