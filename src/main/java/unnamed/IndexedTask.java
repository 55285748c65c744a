/*
 * The plugin's background tasks, one per index: 18 lists the installed apps, 19 tests an Xray
 * config. Each answers on the main thread.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class IndexedTask implements Runnable {
    public final FlutterXrayPlugin plugin;
    public final Object argument;
    public final MethodResult result;
    public final int type;

    public IndexedTask(FlutterXrayPlugin plugin, Object argument, MethodResult result, int type) {
        this.plugin = plugin;
        this.argument = argument;
        this.result = result;
        this.type = type;
    }

    /**
     * Answers with LibXray's reply data (an object becomes a map), or, when the reply is not a
     * success, with the error code and the reply's error text.
     */
    public static void answer(MethodResult result, JSONObject reply, String errorCode) {
        Object data = reply.opt("data");
        if (data instanceof JSONObject) {
            Map map = new HashMap();
            for (Iterator<String> keys = ((JSONObject) data).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) data).opt(key));
            }
            data = map;
        }
        Object value = data;
        FlutterXrayPlugin.runOnMainThread(() -> {
            if (reply.optBoolean("success")) {
                result.success(value);
            } else {
                result.error(errorCode, reply.optString("error"), null);
            }
        });
    }

    @Override
    public final void run() {
        switch (type) {
            case 18: {
                List apps = FlutterXrayPlugin.listInstalledApps((Context) argument);
                FlutterXrayPlugin.runOnMainThread(() -> result.success(apps));
                break;
            }
            case 19:
                answer(result, FlutterXrayPlugin.invokeXray("test",
                        new JSONObject(Collections.singletonMap("xrayJson", argument))), "TEST_FAILED");
                break;
            default:
                break;
        }
    }
}
