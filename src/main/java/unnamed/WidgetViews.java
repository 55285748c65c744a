/*
 * The home-screen widget's views: the tunnel status in words, and a tap that opens
 * WidgetToggleActivity to toggle the tunnel.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenvavik.app.R;
import com.zenvavik.app.WidgetToggleActivity;

public final class WidgetViews {
    /**
     * VpnState.status is read once here, so the views show the status at build time and have to be
     * built again after each status change to stay current.
     */
    public static RemoteViews buildViews(Context context) {
        int text;
        switch (VpnState.status) {
            case Started:
                text = R.string.tile_connected;
                break;
            case Starting:
                text = R.string.tile_connecting;
                break;
            case Stopping:
                text = R.string.tile_disconnecting;
                break;
            // Stopped is the one status left for this branch and shows the disconnected text.
            default:
                text = R.string.tile_disconnected;
                break;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_vpn);
        views.setTextViewText(R.id.widget_status, context.getString(text));
        // NEW_TASK lets the activity start from the home screen, where it has no task of its own
        // to join.
        Intent toggle = new Intent(context, WidgetToggleActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent across rebuilds, and
        // FLAG_IMMUTABLE stops the system from filling in the intent.
        views.setOnClickPendingIntent(R.id.widget_status,
                PendingIntent.getActivity(context, 0, toggle, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
