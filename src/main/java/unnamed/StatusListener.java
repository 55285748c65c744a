/*
 * A listener in VpnState.listeners; type tells what target refreshes on a status change:
 * 0 the plugin's status event sink, 1 the Quick Settings tile, 2 the home-screen widgets.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenvavik.app.VpnTileService;
import com.zenvavik.app.VpnWidgetProvider;

public final class StatusListener {
    public final int type;
    public final Object target;

    public StatusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onStatusChanged() {
        switch (type) {
            case 1:
                ((VpnTileService) target).updateTile();
                break;
            case 2: {
                Context context = (Context) target;
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                int[] ids = manager.getAppWidgetIds(new ComponentName(context, VpnWidgetProvider.class));
                manager.updateAppWidget(ids, WidgetViews.buildViews(context));
                break;
            }
            default:
                break;
        }
    }
}
