/*
 * Bridges Flutter method, status and uplink channels to Android VPN control and the native Xray
 * library. Calls arrive in onMethodCall, which answers cheap queries inline, queues Xray work
 * (version, test, ping) on a single-thread executor, lists apps on a new thread and hands start
 * and stop to the VPN service. VPN consent is a two-step asynchronous flow: an optional one-time
 * notification prompt, then VpnService consent, with the caller's result held in pendingResult
 * until onRequestPermissionsResult or onActivityResult completes it. Status events come from the
 * shared VpnState, whose listener list this plugin joins while the status stream is listened to.
 * Engine attach must come before every other callback, since it sets the context and the channels
 * that engine detach later requires.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import hev.htproxy.TProxyService;

import io.evvinia.flutter_xray.XrayVpnService;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import libXray.LibXray;

import org.json.JSONObject;

public final class FlutterXrayPlugin implements EngineBindingAware, MethodHandler, ActivityBindingAware,
        ActivityResultReceiver, PermissionResultReceiver, EventStreamHandler {

  public MethodChannel channel;
  public ChannelHandle statusChannel;
  public ChannelHandle uplinkChannel;
  public Context context;
  public ActivityBinding activityBinding;

  /**
   * Holds at most one prepare call that is waiting for a notification or VPN consent answer; the
   * callback that answers it sets it back to null.
   */
  public MethodResult pendingResult;

  public Cancellable subscription;

  /**
   * Set by onListen and cleared by onCancel, so it is null while no Dart listener is on the status
   * channel.
   */
  public EventEmitter eventSink;

  /**
   * Request codes let the result callbacks recognise their own requests and report every other
   * code as not handled.
   */
  private static final int VPN_PERMISSION_REQUEST = 7102;
  private static final int NOTIFICATION_PERMISSION_REQUEST = 7103;
  /**
   * Preference flag marking the notification prompt as already shown; once it is set, prepare
   * never prompts again.
   */
  private static final String NOTIFICATION_ASKED_KEY = "notifications_asked";
  private static final String PREFS_NAME = "flutter_xray";

  /**
   * One thread, so version, test and ping tasks run one at a time in submission order, and a slow
   * ping delays a later version call.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * A single instance is added to VpnState.listeners by onListen and removed by onCancel and
   * engine detach, so removal always matches the object that was added.
   */
  public final StatusListener statusListener = new StatusListener(0, this);

  /**
   * Queries launcher and TV-launcher activities, keeps one entry per package, skips this app
   * itself, and returns maps holding package, label, a system flag and, when rendering succeeds,
   * PNG icon bytes, ordered by the IndexedComparator. Every icon is rasterised, so the cost grows
   * with the number of installed apps.
   */
  public static List listInstalledApps(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    LinkedHashMap seen = new LinkedHashMap();
    for (String category : (List<String>) ListUtils.listOf(new String[]{
            Intent.CATEGORY_LAUNCHER,
            "android.intent.category.LEANBACK_LAUNCHER"})) {
      Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
      for (ResolveInfo r : pm.queryIntentActivities(intent, 0)) {
        ActivityInfo activity = r.activityInfo;
        if (activity == null) continue;
        ApplicationInfo app = activity.applicationInfo;
        if (app == null) continue;
        String pkg = app.packageName;
        if (Equality.equal(pkg, ctx.getPackageName())) continue;
        // An app that exposes activities in both categories appears once, and the first category
        // in the list supplies its entry.
        if (seen.containsKey(pkg)) continue;
        String label;
        try {
          // If the label lookup fails, the package name is used instead, so the app is not
          // dropped.
          label = pm.getApplicationLabel(app).toString();
        } catch (Throwable e) {
          label = pkg;
        }
        // Only untouched preinstalled apps count as system: a preinstalled app that has received
        // an update carries FLAG_UPDATED_SYSTEM_APP and reports false.
        boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                && (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
        byte[] icon = null;
        try {
          Drawable d = pm.getApplicationIcon(app);
          // Each icon is drawn into a 96x96 ARGB bitmap whatever its drawable type, so the Dart
          // side always gets PNGs of the same size.
          int size = 96;
          Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bmp);
          d.setBounds(0, 0, size, size);
          d.draw(canvas);
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
          // The bitmap can be recycled here because the compressed bytes are already in out.
          bmp.recycle();
          icon = out.toByteArray();
        } catch (Throwable ignored) {
          icon = null;
        }
        HashMap entry = new HashMap();
        entry.put("package", pkg);
        entry.put("label", label);
        entry.put("system", system);
        if (icon != null) entry.put("icon", icon);
        seen.put(pkg, entry);
      }
    }
    Collection values = seen.values();
    return CollectionUtils.sortedWith(values, new IndexedComparator(2));
  }

  /**
   * Wraps the call in a JSON envelope with apiVersion 3, the method and an optional payload,
   * passes it as a string to LibXray.invoke and parses the string reply. Any failure, including a
   * reply that cannot be parsed, becomes {success: false, error}, where error is the message or
   * the throwable's toString when the message is null, so callers always get an object back.
   */
  public static JSONObject invokeXray(String method, JSONObject payload) {
    try {
      try {
        JSONObject req = new JSONObject()
                .put("apiVersion", 3)
                .put("method", method);
        if (payload != null) req.put("payload", payload);
        return new JSONObject(LibXray.invoke(req.toString()));
      } catch (Throwable t) {
        Log.e("FlutterXrayPlugin", "invoke " + method + " failed", t);
        JSONObject fail = new JSONObject().put("success", false);
        String msg = t.getMessage();
        if (msg == null) { msg = t.toString(); }
        JSONObject result = fail.put("error", msg);
        return result;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates a fresh Handler on the main looper for each call; the block is queued and runs later
   * on the UI thread, never inline.
   */
  public static void runOnMainThread(Action block) {
    new Handler(Looper.getMainLooper()).post(new IndexedRunnable(14, block));
  }

  /**
   * Combines the given status and error with live VpnState fields. The four diagnostics-derived
   * entries are null when no diagnostics exist, and Locale.ROOT keeps the lowercased status name
   * the same on every device locale.
   */
  public static Map buildStatusMap(VpnStatus status, String error) {
    String statusStr = status.name().toLowerCase(Locale.ROOT);
    NamedValue statusPair = new NamedValue("status", statusStr);
    NamedValue errorPair = new NamedValue("error", error);
    Long connectedAt = VpnState.connectedAt;
    NamedValue connectedAtPair = new NamedValue("connectedAt", connectedAt);

    Boolean lockdown = VpnState.lockdown;
    NamedValue lockdownPair = new NamedValue("lockdown", lockdown);

    RouteDiagnostics diag = VpnState.diagnostics;
    String network = diag != null ? diag.network : null;
    NamedValue networkPair = new NamedValue("network", network);

    RouteDiagnostics diagProfile = VpnState.diagnostics;
    String profileId = diagProfile != null ? diagProfile.profileId : null;
    NamedValue profilePair = new NamedValue("profileId", profileId);

    RouteDiagnostics diagHealth = VpnState.diagnostics;
    String routeHealth = diagHealth != null ? diagHealth.routeHealth : null;
    NamedValue healthPair = new NamedValue("routeHealth", routeHealth);

    RouteDiagnostics diagPorts = VpnState.diagnostics;
    Map probePorts = diagPorts != null ? diagPorts.probePorts : null;
    NamedValue portsPair = new NamedValue("probePorts", probePorts);

    return MapUtils.mapOf(
            statusPair, errorPair, connectedAtPair, lockdownPair,
            networkPair, profilePair, healthPair, portsPair);
  }

  @Override
  public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the VPN consent code is claimed; any other code returns false so the binding knows this
    // listener did not handle it.
    if (requestCode == VPN_PERMISSION_REQUEST) {
      MethodResult pending = pendingResult;
      if (pending != null) {
        // Answers true only when the user accepted the system VPN dialog; a cancel gives false.
        pending.success(resultCode == Activity.RESULT_OK);
      }
      pendingResult = null;
      return true;
    }
    return false;
  }

  @Override
  public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != NOTIFICATION_PERMISSION_REQUEST) return false;
    // The notification outcome is ignored: granted or denied, the flow goes on to VPN consent, so
    // a refusal never fails prepare.
    MethodResult pending = pendingResult;
    if (pending == null) return true;
    pendingResult = null;
    Context ctx = context;
    // The engine detached while the dialog was open, leaving no context to prepare with, so the
    // answer is false.
    if (ctx == null) {
      pending.success(false);
      return true;
    }
    prepareVpn(ctx, pending);
    return true;
  }

  /**
   * VpnService.prepare returns null when consent already exists, which gives an immediate true;
   * otherwise its intent must be launched from an activity, and with no activity attached the
   * answer is false.
   */
  public final void prepareVpn(Context ctx, MethodResult result) {
    Intent intent = VpnService.prepare(ctx);
    if (intent == null) {
      result.success(true);
      return;
    }
    ActivityBinding binding = activityBinding;
    Activity activity = binding != null ? ((ActivityBindingImpl) binding).activity : null;
    if (activity == null) {
      result.success(false);
      return;
    }
    // Stored before launching so onActivityResult can find it, and cleared if the launch throws,
    // so the error answer is the only answer.
    pendingResult = result;
    try {
      activity.startActivityForResult(intent, VPN_PERMISSION_REQUEST);
    } catch (Exception e) {
      pendingResult = null;
      result.error("PREPARE_FAILED", e.getMessage(), null);
    }
  }

  @Override
  public final void onListen(EventEmitter sink) {
    eventSink = sink;

    VpnState.listeners.add(statusListener);
    // Emits the current snapshot at once, so a new listener does not wait for the next state
    // change.
    sink.emit(buildStatusMap(VpnState.status, VpnState.lastError));
  }

  @Override
  public final void onAttachedToActivity(ActivityBinding binding) {
    // Registers for both result kinds because prepare may pass through the notification prompt and
    // then the VPN consent activity.
    activityBinding = binding;
    ((ActivityBindingImpl) binding).permissionResultListeners.add(this);
    ((ActivityBindingImpl) binding).activityResultListeners.add(this);
  }

  @Override
  public final void onAttachedToEngine(EngineBinding binding) {
    // The application context outlives activities; onMethodCall checks whether it is set to tell
    // if the plugin is attached.
    context = binding.applicationContext;
    BinaryMessenger messenger = binding.messenger;
    channel = new MethodChannel(messenger, "flutter_xray");
    channel.setMethodCallHandler(this);

    statusChannel = new ChannelHandle(messenger, "flutter_xray/status");
    statusChannel.setHandler(this);

    uplinkChannel = new ChannelHandle(messenger, "flutter_xray/uplink");
    uplinkChannel.setHandler(new IndexedHandler(binding, 24, this));
  }

  @Override
  public final void onCancel() {
    // Removes the same listener instance that onListen added, which stops status pushes before the
    // sink is cleared.
    VpnState.listeners.remove(statusListener);
    eventSink = null;
  }

  @Override
  public final void onDetachedFromActivity() {
    ActivityBinding binding = activityBinding;
    if (binding != null) {
      ((ActivityBindingImpl) binding).permissionResultListeners.remove(this);
    }
    ActivityBinding binding2 = activityBinding;
    if (binding2 != null) {
      ((ActivityBindingImpl) binding2).activityResultListeners.remove(this);
    }
    // With the binding gone, prepareVpn answers false and the prepare case skips the notification
    // prompt until an activity attaches again.
    activityBinding = null;
  }

  @Override
  public final void onDetachedFromActivityForConfigChanges() {
    // Same teardown as a full detach; onReattachedToActivityForConfigChanges registers again
    // through onAttachedToActivity.
    ActivityBinding binding = activityBinding;
    if (binding != null) {
      ((ActivityBindingImpl) binding).permissionResultListeners.remove(this);
    }
    ActivityBinding binding2 = activityBinding;
    if (binding2 != null) {
      ((ActivityBindingImpl) binding2).activityResultListeners.remove(this);
    }
    activityBinding = null;
  }

  @Override
  public final void onDetachedFromEngine(EngineBinding binding) {
    MethodChannel methodChannel = channel;
    // channel is set only in onAttachedToEngine, so detaching without that attach fails here.
    if (methodChannel == null) {
      Checks.throwUninitialized("channel");
      throw null;
    }
    methodChannel.setMethodCallHandler(null);

    Cancellable cancellable = subscription;
    if (cancellable != null) {
      // Cancels any open subscription before the channels lose their handlers.
      cancellable.cancel();
    }
    subscription = null;
    ChannelHandle uplink = uplinkChannel;
    if (uplink == null) {
      Checks.throwUninitialized("uplinkChannel");
      throw null;
    }
    uplink.setHandler(null);
    ChannelHandle status = statusChannel;
    if (status == null) {
      Checks.throwUninitialized("statusChannel");
      throw null;
    }
    status.setHandler(null);

    VpnState.listeners.remove(statusListener);
    // Tasks already queued still run; the worker thread ends after them.
    executor.shutdown();
    // With context null, any later method call is answered with NO_CONTEXT.
    context = null;
  }

  @Override
  public final void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
    onAttachedToActivity(binding);
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodResult result) {
    Context ctx = context;
    if (ctx == null) {
      result.error("NO_CONTEXT", "Plugin is not attached", null);
      return;
    }
    switch (call.method) {
      case "prepare": {
        ActivityBinding binding = activityBinding;
        Activity activity = binding != null ? ((ActivityBindingImpl) binding).activity : null;
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // On API levels below 33 (TIRAMISU), notifications are never treated as denied, so no
        // prompt happens there.
        boolean notificationsDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ctx.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED;
        boolean asked = prefs.getBoolean(NOTIFICATION_ASKED_KEY, false);
        // Prompts at most once: the flag is written before asking, so even a dismissed dialog is
        // not shown again. The prepare answer then comes from onRequestPermissionsResult.
        if (activity != null && notificationsDenied && !asked) {
          prefs.edit().putBoolean(NOTIFICATION_ASKED_KEY, true).apply();
          pendingResult = result;
          activity.requestPermissions(
                  new String[]{"android.permission.POST_NOTIFICATIONS"},
                  NOTIFICATION_PERMISSION_REQUEST);
          return;
        }
        prepareVpn(ctx, result);
        return;
      }
      case "version": {
        executor.execute(new VersionTask(this, result));
        return;
      }
      case "test": {
        String configJson = (String) call.argument("xrayJson");
        executor.execute(new IndexedTask(this, configJson, result, 19));
        return;
      }
      case "ping": {
        String pingConfigJson = (String) call.argument("xrayJson");
        List tag = (List) call.argument("tags");
        // Defaults: missing tags become an empty list, a missing timeout becomes 6000 ms, and a
        // missing URL becomes a fixed probe URL.
        List tags = tag == null ? EmptyLists.EMPTY : tag;
        Integer timeout = (Integer) call.argument("timeoutMs");
        int timeoutMs = timeout != null ? timeout.intValue() : 6000;
        String url = (String) call.argument("url");
        url = url == null ? "https://www.gstatic.com/generate_204" : url;
        executor.execute(new PingTask(tags, pingConfigJson, this, timeoutMs, url, result));
        return;
      }
      case "status": {
        // Same lowercase form as the status entry that buildStatusMap sends on the status stream.
        String statusString = VpnState.status.name().toLowerCase(Locale.ROOT);
        result.success(statusString);
        return;
      }
      case "lastError": {
        result.success(VpnState.lastError);
        return;
      }
      case "stats": {
        long[] stats;
        try {
          boolean running = TProxyService.TProxyIsRunning();
          if (running) {
            // Index 1 is reported as txBytes and index 3 as rxBytes; the zero fallback has four
            // slots, so both indexes stay valid when the tunnel is not running or the native call
            // throws.
            stats = TProxyService.TProxyGetStats();
          } else {
            stats = new long[]{0L, 0L, 0L, 0L};
          }
        } catch (Throwable th) {
          stats = new long[]{0L, 0L, 0L, 0L};
        }
        NamedValue txBytesPair = new NamedValue("txBytes", stats[1]);
        NamedValue rxBytesPair = new NamedValue("rxBytes", stats[3]);
        Map map = MapUtils.mapOf(txBytesPair, rxBytesPair);
        result.success(map);
        return;
      }
      case "apps": {
        // Runs on its own thread rather than the executor, so listing apps never waits behind
        // queued Xray tasks.
        new Thread(new IndexedTask(this, ctx, result, 18)).start();
        return;
      }
      case "applyAndroidConfig": {
        Object shouldStart = call.argument("start");
        // Only Boolean.TRUE starts the VPN; null, false or any other value takes the else branch.
        if (Equality.equal(shouldStart, Boolean.TRUE)) {
          // A non-null consent intent means permission is missing, so starting fails here instead
          // of prompting.
          if (VpnService.prepare(ctx) != null) {
            result.error("NOT_PREPARED", "VPN permission not granted", null);
            return;
          }
          if (!VpnController.startVpn(ctx)) {
            result.error("MISSING_CONFIG", "\u041d\u0435\u0442 \u0441\u043e\u0445\u0440\u0430\u043d\u0451\u043d\u043d\u043e\u0433\u043e \u043a\u043e\u043d\u0444\u0438\u0433\u0430 VPN", null);
            return;
          }
        } else {
          XrayVpnService service = XrayVpnService.instance;
          // Only a started service is touched: its generation is incremented first and the new
          // connect task is built with it, e.g. 4 becomes 5 and the task carries 5.
          if (service != null && service.started) {
            service.generation++;
            long generation = service.generation;
            NetworkState network = service.currentNetwork;
            VpnConnectTask task = new VpnConnectTask(generation, service, network, false, 1);
            XrayVpnService.executor.execute(task);
          }
        }
        // Both branches answer null here; the start path has already returned on each of its error
        // cases.
        result.success(null);
        return;
      }
      case "stop": {
        VpnController.stopVpn();
        result.success(null);
        return;
      }
      default: {
        // Unknown method names get notImplemented, which the Dart side receives as a
        // MissingPluginException.
        result.notImplemented();
        return;
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
