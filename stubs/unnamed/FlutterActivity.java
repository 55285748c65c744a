/*
 * Stand-in for Flutter's FlutterActivity: onCreate starts an engine (which registers the app's
 * plugins), attaches this activity to it and shows the engine's view; activity and permission
 * results go to the plugins' listeners; onDestroy detaches the plugins.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    public final FlutterActivityDelegate delegate = new FlutterActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.host = new FlutterEngineHost(new FlutterEngine(getApplicationContext()));
        delegate.host.engine.attachToActivity(this);
        setContentView(new RenderView(this, delegate.host.engine));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultReceiver listener : delegate.host.engine.activityBinding.activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PermissionResultReceiver listener : delegate.host.engine.activityBinding.permissionResultListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        delegate.host.engine.destroy();
        super.onDestroy();
    }
}
