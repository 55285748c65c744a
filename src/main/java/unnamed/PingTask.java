/*
 * The plugin's ping call: LibXray times the url through each tagged outbound of the config within
 * timeoutMs; the per-tag delays are the answer, on the main thread.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PingTask implements Runnable {
    public final List tags;
    public final String xrayJson;
    public final FlutterXrayPlugin plugin;
    public final int timeoutMs;
    public final String url;
    public final MethodResult result;

    public PingTask(List tags, String xrayJson, FlutterXrayPlugin plugin, int timeoutMs, String url, MethodResult result) {
        this.tags = tags;
        this.xrayJson = xrayJson;
        this.plugin = plugin;
        this.timeoutMs = timeoutMs;
        this.url = url;
        this.result = result;
    }

    @Override
    public final void run() {
        Map payload = new HashMap();
        payload.put("xrayJson", xrayJson);
        payload.put("tags", tags);
        payload.put("timeoutMs", timeoutMs);
        payload.put("url", url);
        IndexedTask.answer(result, FlutterXrayPlugin.invokeXray("ping", new JSONObject(payload)), "PING_FAILED");
    }
}
