/*
 * Stand-in for Flutter's activity binding: the activity and the plugins' result listeners.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityBindingImpl implements ActivityBinding {
    public final Activity activity;
    public final List<ActivityResultReceiver> activityResultListeners = new CopyOnWriteArrayList<>();
    public final List<PermissionResultReceiver> permissionResultListeners = new CopyOnWriteArrayList<>();

    public ActivityBindingImpl(Activity activity) {
        this.activity = activity;
    }
}
