/*
 * Invisible activity that gets VPN consent and then starts the tunnel. VpnService.prepare returns
 * null when consent was already given, so the tunnel starts at once. Otherwise the system consent
 * screen is shown and onActivityResult starts the tunnel or gives up. Every path ends with finish.
 */
package com.zenvavik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;

import unnamed.VpnController;

public final class VpnPermissionActivity extends Activity {
    private static final int REQUEST_VPN_PERMISSION = 2001;

    /**
     * Starts the tunnel through VpnController and then always closes, even when starting throws,
     * so the activity is never left open.
     */
    public final void startVpnService() {
        try {
            Context applicationContext = getApplicationContext();
            VpnController.startVpn(applicationContext);
        } catch (Exception exception) {
            Log.e("VpnPermissionActivity", "Failed to start VPN service", exception);
        }
        finish();
        // Zero transitions close this invisible activity without a visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_VPN_PERMISSION);
        } else {
            startVpnService();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_VPN_PERMISSION) {
            if (resultCode == RESULT_OK) {
                startVpnService();
            } else {
                Log.w("VpnPermissionActivity", "VPN permission denied by user");
                finish();
            }
        }
    }
}
