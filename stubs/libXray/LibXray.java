/*
 * Stand-in for libXray.LibXray, the Xray core's Go binding. invoke reads {apiVersion, method,
 * payload} and answers {success, data/error} from its input: runXray and test check the config's
 * inbounds and outbounds arrays, runXray/stopXray keep a running flag, version names this
 * stand-in, and ping times a real HTTP request to payload.url for each tag within timeoutMs
 * (-1 when it fails). It carries no traffic.
 */
package libXray;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibXray {
    public static volatile boolean running;
    public static volatile DialerController dialerController;
    public static volatile String dnsServer;

    public static String invoke(String request) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject call = new JSONObject(request);
            JSONObject payload = call.optJSONObject("payload");
            String method = call.getString("method");
            switch (method) {
                case "runXray":
                    checkConfig(payload.getString("xrayJson"));
                    running = true;
                    break;
                case "stopXray":
                    running = false;
                    break;
                case "test":
                    checkConfig(payload.getString("xrayJson"));
                    break;
                case "version":
                    reply.put("data", "stand-in 1.0");
                    break;
                case "ping":
                    reply.put("data", ping(payload));
                    break;
                default:
                    throw new JSONException("unknown method " + method);
            }
            return reply.put("success", true).toString();
        } catch (Exception e) {
            return "{\"success\":false,\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
    }

    private static void checkConfig(String xrayJson) throws JSONException {
        JSONObject config = new JSONObject(xrayJson);
        config.getJSONArray("inbounds");
        config.getJSONArray("outbounds");
    }

    private static JSONObject ping(JSONObject payload) throws JSONException {
        JSONArray tags = payload.getJSONArray("tags");
        int timeoutMs = payload.optInt("timeoutMs", 6000);
        JSONObject delays = new JSONObject();
        for (int i = 0; i < tags.length(); i++) {
            long begin = System.nanoTime();
            long delay;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(payload.getString("url")).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.getResponseCode();
                connection.disconnect();
                delay = (System.nanoTime() - begin) / 1000000L;
            } catch (Exception e) {
                delay = -1;
            }
            delays.put(tags.getString(i), delay);
        }
        return delays;
    }

    public static void registerDialerController(DialerController controller) {
        // Only stored; this stub opens no sockets, so protect is never called, unlike the Xray
        // core, which hands each outbound socket to it.
        dialerController = controller;
    }

    public static void setDNS(DialerController controller, String server) {
        dialerController = controller;
        dnsServer = server;
    }

    public static void resetDNS() {
        dnsServer = null;
    }
}
