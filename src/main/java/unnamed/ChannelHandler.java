/*
 * Method handlers, one per index: 0 the tile channel (MainActivity.handleMethodCall), 1 the tv
 * channel ("isTv": whether the device has the leanback feature), 2 the update channel
 * ("getInstallerPackage"), 13 the back-gesture channel (answers every call with null). Any other
 * method is not implemented.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.zenvavik.app.MainActivity;

public final class ChannelHandler implements MethodHandler {
    public final MainActivity activity;
    public final int type;

    public ChannelHandler(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public ChannelHandler(int type) {
        this(null, type);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        switch (type) {
            case 0:
                MainActivity.handleMethodCall(activity, call, result);
                return;
            case 1:
                if (call.method.equals("isTv")) {
                    result.success(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK));
                    return;
                }
                break;
            case 2:
                if (call.method.equals("getInstallerPackage")) {
                    result.success(activity.getInstallerPackage());
                    return;
                }
                break;
            case 13:
                result.success(null);
                return;
        }
        result.notImplemented();
    }
}
