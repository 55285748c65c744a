/*
 * Invisible activity that toggles the tunnel once from a widget tap and then closes. It applies
 * the same state rules as the Quick Settings tile. Because it is an activity, it opens the app or
 * the consent activity with plain startActivity.
 */
package com.zenvavik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import unnamed.VpnState;
import unnamed.VpnStatus;
import unnamed.VpnController;

public final class WidgetToggleActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnStatus state = VpnState.status;
        // Starting and Stopping fall to the default case and change nothing, so repeated taps
        // during a change are ignored.
        switch (state) {
            case Started: {
                VpnController.stopVpn();
                break;
            }
            case Stopped: {
                Context context = getApplicationContext();
                // Nothing is configured yet, so the app is opened instead of starting the tunnel;
                // if there is no launch intent, the activity just closes.
                if (!VpnController.isConfigured(context)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                    break;
                }
                if (VpnService.prepare(getApplicationContext()) == null) {
                    context = getApplicationContext();
                    VpnController.startVpn(context);
                } else {
                    // Consent is still missing, so VpnPermissionActivity asks for it and starts
                    // the tunnel once it is granted.
                    Intent permIntent = new Intent(getApplicationContext(), VpnPermissionActivity.class);
                    permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(permIntent);
                }
                break;
            }
            default:
                break;
        }
        // Every case reaches this point, so the activity always closes, and the zero transitions
        // keep it from being seen.
        finish();
        overridePendingTransition(0, 0);
    }
}
