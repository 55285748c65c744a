/*
 * Runs an Android VPN service that starts an Xray core through LibXray and connects a TUN
 * interface to Xray's local SOCKS port through tun2socks (TProxyService). onStartCommand, shutdown
 * and onDestroy each bump a shared generation counter and queue a task on one static single-thread
 * executor, so starts and stops run one at a time in the order they were submitted. startTunnel
 * compares the requested profile and settings with the fields that record what is live
 * (runningProfile, runningSettings, tunDescriptor, lastConfig, lockdownActive) and restarts only
 * the parts whose inputs changed. releaseResources tears everything down in a fixed order, and
 * postStatus and shutdown move their work onto the main thread.
 */
package io.evvinia.flutter_xray;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.util.Log;

import com.zenvavik.app.R;

import hev.htproxy.TProxyService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import libXray.LibXray;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionJoin;
import unnamed.ConnectRequest;
import unnamed.EmptyLists;
import unnamed.Equality;
import unnamed.ErrorReporter;
import unnamed.Failures;
import unnamed.ForegroundCompat;
import unnamed.ImmutableEmptyMap;
import unnamed.IoUtils;
import unnamed.IterableSizes;
import unnamed.ListFactory;
import unnamed.ListUtils;
import unnamed.NetworkChangeListener;
import unnamed.NetworkKind;
import unnamed.NetworkMonitor;
import unnamed.NetworkState;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.ProbeTask;
import unnamed.RouteDiagnostics;
import unnamed.ServiceCall;
import unnamed.ServiceTask;
import unnamed.SessionInfo;
import unnamed.SocketProtector;
import unnamed.StatusPoster;
import unnamed.StopReceiver;
import unnamed.StopTask;
import unnamed.StringConcat;
import unnamed.SuppressedUtil;
import unnamed.TextCharsets;
import unnamed.TextLines;
import unnamed.TextUtil;
import unnamed.VpnConfig;
import unnamed.VpnConnectTask;
import unnamed.VpnSettings;
import unnamed.VpnState;
import unnamed.VpnStatus;
import unnamed.XrayProfile;

public final class XrayVpnService extends VpnService {
    /**
     * Published in onCreate; onDestroy clears it only while it still points at that instance, so a
     * newer instance's reference is never wiped by an older one.
     */
    public static volatile XrayVpnService instance;
    /**
     * Static and single-threaded, so connect, stop and destroy work from any instance runs
     * strictly in submission order, and the task queued by onDestroy still runs after the instance
     * is gone.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created and registered in onCreate only when a ConnectivityManager is available; onDestroy
     * unregisters it and sets it to null.
     */
    public NetworkMonitor networkMonitor;
    public boolean running;
    /**
     * Network snapshot taken on the first start command and handed to every VpnConnectTask queued
     * by onStartCommand.
     */
    public NetworkState currentNetwork;
    public int lastStartId;
    /**
     * Guards the one-time setup in onStartCommand (Starting status and foreground notification);
     * shutdown and onDestroy clear it so the next start repeats that setup.
     */
    public boolean started;
    public boolean receiverRegistered;
    /**
     * Gates network probes in onStateUpdate; it is true only while the first start saw a network,
     * and it is cleared by shutdown and onDestroy.
     */
    public volatile boolean networkAvailable;
    /** Incremented on every start/stop so that stale tasks can detect they are outdated. */
    public volatile long generation;
    /**
     * The established TUN interface, whose raw fd is handed to tun2socks; it is closed only after
     * tun2socks is stopped, or when a newly established interface replaces it.
     */
    public ParcelFileDescriptor tunDescriptor;
    /**
     * Settings that the current TUN and tun2socks config were built from; startTunnel compares
     * against them to decide whether the interface can be reused.
     */
    public VpnSettings lastConfig;
    /**
     * Lockdown state at the time the TUN was established; a different value on the next
     * startTunnel forces a rebuild.
     */
    public boolean lockdownActive;
    /**
     * Together with runningSettings, records what Xray is actually running; null means no Xray run
     * started here is live, so stopXray skips the stop call.
     */
    public XrayProfile runningProfile;
    public VpnSettings runningSettings;
    public ConnectRequest currentRequest;
    /**
     * Set only at the end of a successful startTunnel and cleared before Xray is restarted, so a
     * failed start leaves it null; postStatus reads its extras.
     */
    public XrayProfile appliedProfile;
    public SessionInfo sessionInfo;
    /**
     * Latest probe future, kept so that releaseResources can cancel it.
     */
    public Future pendingTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ServiceTask watchdog = new ServiceTask(this, 1);
    public String statusReason = "normal";
    /**
     * Kept separate from the static executor so that a slow probe never delays queued connect or
     * stop work; onDestroy shuts it down.
     */
    public final ExecutorService probeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Registered in onCreate for the STOP action that the notification's stop button broadcasts.
     */
    public final StopReceiver stopReceiver = new StopReceiver(this, 1);
    /**
     * Handed to LibXray as the dialer controller and DNS protector every time Xray is (re)started.
     */
    public final SocketProtector dialerController = new SocketProtector(18, this);

    /**
     * Returns false instead of throwing when the builder rejects an entry, for example a package
     * that is not installed, or a mix of allowed and disallowed apps on one builder; callers count
     * only the entries that were accepted.
     */
    public static final boolean addApplication(VpnService.Builder builder, String packageName, boolean allowed) {
        try {
            if (allowed) {
                builder.addAllowedApplication(packageName);
            } else {
                builder.addDisallowedApplication(packageName);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wraps the method name, and the payload when it is not null, in an envelope with apiVersion
     * 3, then passes the string to LibXray.invoke and parses the reply; callers read its "success"
     * and "error" fields, and a reply that is not JSON throws JSONException.
     */
    public static JSONObject invokeXray(String method, JSONObject payload) throws JSONException {
        JSONObject request = new JSONObject().put("apiVersion", 3).put("method", method);
        if (payload != null) {
            request.put("payload", payload);
        }
        return new JSONObject(LibXray.invoke(request.toString()));
    }

    /**
     * Starts (or reuses) Xray and the TUN interface with tun2socks.
     * Returns true if Xray or the tunnel was (re)started.
     */
    public final boolean startTunnel(ConnectRequest request, XrayProfile profile) {
        try {
            // prepare returns null only when the user has already granted VPN consent; otherwise
            // control falls through to the failure at the end.
            if (VpnService.prepare(this) == null) {
                VpnSettings settings = request.config.settings;
                int socksPort = settings.socksPort;
                Iterable packages = settings.packages;
                String perAppMode = settings.perAppMode;
                String sessionName = settings.sessionName;
                String dnsServer = settings.dnsServer;
                String assetPath = settings.assetPath;
                XrayProfile previous = this.runningProfile;
                int xrayRestarted;
                // Xray restarts when the config JSON, the asset path or the DNS server differs
                // from what is running. For example, the same config and asset path with a new DNS
                // server gives xrayRestarted = 1, while a change to only socksPort or the package
                // list keeps Xray running. On the first start runningProfile is null, so its
                // config counts as null in the comparison.
                if (Equality.equal(previous != null ? previous.configJson : null, profile.configJson)) {
                    VpnSettings current = this.runningSettings;
                    if (Equality.equal(current != null ? current.assetPath : null, assetPath)) {
                        VpnSettings current1 = this.runningSettings;
                        if (Equality.equal(current1 != null ? current1.dnsServer : null, dnsServer)) {
                            xrayRestarted = 0;
                        } else {
                            xrayRestarted = 1;
                        }
                    } else {
                        xrayRestarted = 1;
                    }
                } else {
                    xrayRestarted = 1;
                }
                if (xrayRestarted != 0) {
                    JSONObject config;
                    try {
                        // getJSONArray throws when "inbounds" or "outbounds" is missing, so a
                        // config without either is rejected here, like malformed JSON, instead of
                        // being passed to Xray.
                        config = new JSONObject(profile.configJson);
                        config.getJSONArray("inbounds");
                        config.getJSONArray("outbounds");
                    } catch (JSONException e) {
                        ErrorReporter.fail("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0437\u043e\u0431\u0440\u0430\u0442\u044c \u043a\u043e\u043d\u0444\u0438\u0433 Xray");
                        return false;
                    }
                    // The asset path goes into the config's env object and, below, into the
                    // process environment, so Xray gets it through both.
                    String xrayJson = config.put("env", new JSONObject().put("XRAY_LOCATION_ASSET", assetPath)).toString();
                    // The old instance is stopped before runXray so that only one runs at a time;
                    // appliedProfile is cleared so that a failure below does not leave the
                    // previous profile reported as applied.
                    stopXray();
                    appliedProfile = null;
                    Os.setenv("XRAY_LOCATION_ASSET", assetPath, true);
                    // The dialer controller has to be registered before setDNS and runXray.
                    SocketProtector protector = this.dialerController;
                    LibXray.registerDialerController(protector);
                    try {
                        // A setDNS failure is only logged; Xray is still started.
                        LibXray.setDNS(protector, dnsServer);
                    } catch (Exception e) {
                        Log.w("XrayVpnService", "setDNS failed: " + e.getMessage());
                    }
                    JSONObject result = invokeXray("runXray", new JSONObject().put("xrayJson", xrayJson));
                    // When "success" is false, the message uses the returned "error" text or a
                    // fixed default, and the method returns false without recording the profile as
                    // running.
                    if (!result.optBoolean("success")) {
                        ErrorReporter.fail(StringConcat.concat("Xray: ",
                                result.optString("error",
                                "\u043d\u0435 \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u043b\u0441\u044f")));
                        return false;
                    }
                    // Recorded only after runXray succeeds, so the next call compares against the
                    // config that is actually live.
                    this.runningProfile = profile;
                    this.runningSettings = settings;
                    NetworkState network = request.network;
                    NetworkKind kind;
                    String kindName;
                    String networkName;
                    // The network kind's enum name, lowercased with Locale.ROOT so the result does
                    // not depend on the device locale, is used only for the log line; an unknown
                    // network gets a fixed fallback text.
                    if (network != null && (kind = network.kind) != null && (kindName = kind.name()) != null) {
                        networkName = kindName.toLowerCase(Locale.ROOT);
                    } else {
                        networkName = "\u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0430";
                    }
                    Log.i("XrayVpnService",
                            "Xray \u0437\u0430\u043f\u0443\u0449\u0435\u043d, \u0441\u0435\u0442\u044c=".concat(networkName));
                }
                // Read on every call, so switching lockdown on or off in system settings makes the
                // TUN be rebuilt on the next start.
                boolean lockdown = isLockdownActive();
                VpnSettings last = this.lastConfig;
                int tunReusable;
                // The TUN is reusable only when it exists and the lockdown state, session name,
                // per-app mode and package list all match lastConfig; socksPort is left out
                // because a port change needs only a tun2socks restart.
                if (this.tunDescriptor != null && lockdownActive == lockdown && last != null
                        && last.sessionName.equals(sessionName) && last.perAppMode.equals(perAppMode)
                        && Equality.equal(last.packages, packages)) {
                    tunReusable = 1;
                } else {
                    tunReusable = 0;
                }
                int tunnelRestarted;
                // Nothing restarts only when the TUN is reusable, the port is unchanged and
                // tun2socks still runs. Example: with the port moving from 10808 to 10809 and all
                // else equal, tunReusable = 1 but this test fails, so tun2socks is stopped, the
                // builder is skipped, the YAML is rewritten and tun2socks restarts on the same fd.
                if (tunReusable != 0 && last.socksPort == socksPort && TProxyService.TProxyIsRunning()) {
                    tunnelRestarted = 0;
                } else {
                    // tun2socks is stopped before its fd is replaced or its config is rewritten.
                    if (this.tunDescriptor != null) {
                        TProxyService.TProxyStopService();
                    }
                    if (tunReusable == 0) {
                        VpnService.Builder builder = new VpnService.Builder().setSession(sessionName).setMtu(8500)
                                .addAddress("172.19.0.1", 30).addDnsServer("1.1.1.1").addDnsServer("8.8.8.8")
                                .addRoute("0.0.0.0", 0);
                        if (Build.VERSION.SDK_INT >= 29) {
                            // setMetered exists only from API 29.
                            builder.setMetered(false);
                        }
                        // The app's own package is dropped from the user list because the lockdown
                        // rules below decide whether it is inside the tunnel.
                        ArrayList appPackages = new ArrayList<>();
                        for (Object o : packages) {
                            if (!Equality.equal(o, getPackageName())) {
                                appPackages.add(o);
                            }
                        }
                        perApp: {
                            // In "only" mode just the accepted packages use the tunnel. If none
                            // could be added and lockdown is off, for example when both listed
                            // apps are not installed, added stays 0 and control falls through, so
                            // all traffic except this app's goes through the tunnel.
                            if (perAppMode.equals("only") && !appPackages.isEmpty()) {
                                int size = appPackages.size();
                                int added = 0;
                                int index = 0;
                                while (index < size) {
                                    Object o = appPackages.get(index);
                                    index++;
                                    if (addApplication(builder, (String) o, true)) {
                                        added++;
                                    }
                                }
                                // Under lockdown this app is also allowed, so its own traffic
                                // stays inside the tunnel.
                                if (lockdown) {
                                    addApplication(builder, getPackageName(), true);
                                }
                                if (added > 0 || lockdown) {
                                    Log.i("XrayVpnService", "per-app: only " + added + " apps through the tunnel");
                                    // Leaving the block skips the disallow calls below, which
                                    // cannot be combined with allowed apps on one builder.
                                    break perApp;
                                }
                            }
                            // Keep the app's own traffic out of the tunnel unless lockdown is on.
                            if (!lockdown) {
                                addApplication(builder, getPackageName(), false);
                            }
                            // In "bypass" mode the listed apps are excluded; in any other mode
                            // only this app is excluded.
                            if (perAppMode.equals("bypass")) {
                                int size = appPackages.size();
                                int added = 0;
                                int index = 0;
                                while (index < size) {
                                    Object o = appPackages.get(index);
                                    index++;
                                    if (addApplication(builder, (String) o, false)) {
                                        added++;
                                    }
                                }
                                Log.i("XrayVpnService", "per-app: " + added + " apps bypass the tunnel");
                            }
                        }
                        // establish returns null when the VPN consent has been revoked in the
                        // meantime, which ends the method with false.
                        ParcelFileDescriptor descriptor = builder.establish();
                        if (descriptor == null) {
                            ErrorReporter.fail("TUN \u043d\u0435 \u0441\u043e\u0437\u0434\u0430\u043d: \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043e\u0442\u043e\u0437\u0432\u0430\u043d\u043e");
                            return false;
                        }
                        // The old interface is closed only after the new one exists, and the field
                        // is then swapped.
                        ParcelFileDescriptor oldDescriptor = this.tunDescriptor;
                        if (oldDescriptor != null) {
                            try {
                                oldDescriptor.close();
                            } catch (Throwable e) {}
                        }
                        this.tunDescriptor = descriptor;
                        lockdownActive = lockdown;
                    }
                    // Updated whether the TUN was rebuilt or reused, so the next comparison sees
                    // the settings of the running tun2socks.
                    this.lastConfig = settings;
                    File file = new File(getCacheDir(), "tproxy.yml");
                    String yaml = StringConcat.surround("\n            tunnel:\n              mtu: 8500\n              ipv4: 172.19.0.1\n            socks5:\n              port: ",
                            "\n              address: 127.0.0.1\n              udp: 'udp'\n            misc:\n              task-stack-size: 20480\n              log-level: warn\n            ",
                            socksPort);
                    // Split the template into lines and strip the common indent.
                    TextLines lines = new TextLines(yaml);
                    List lineList;
                    // Collects the split lines into a list, with shortcuts for zero or one line.
                    if (!lines.hasNext()) {
                        lineList = EmptyLists.EMPTY;
                    } else {
                        Object first = lines.next();
                        if (!lines.hasNext()) {
                            lineList = ListUtils.listOf(first);
                        } else {
                            ArrayList collected = new ArrayList<>();
                            collected.add(first);
                            while (lines.hasNext()) {
                                collected.add(lines.next());
                            }
                            lineList = collected;
                        }
                    }
                    // Blank lines are left out of the indent calculation so they cannot pull the
                    // minimum down to zero.
                    ArrayList nonBlank = new ArrayList<>();
                    Iterator iterator = lineList.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        if (!TextUtil.isBlank((String) o)) {
                            nonBlank.add(o);
                        }
                    }
                    ArrayList indents = new ArrayList<>(IterableSizes.sizeHint(nonBlank));
                    int size = nonBlank.size();
                    int lineIndex = 0;
                    while (lineIndex < size) {
                        Object o = nonBlank.get(lineIndex);
                        lineIndex++;
                        String line = (String) o;
                        int length = line.length();
                        int indent = 0;
                        // Finds the index of the first non-whitespace character; a line made only
                        // of whitespace would count as its full length.
                        while (true) {
                            if (indent >= length) {
                                indent = -1;
                                break;
                            }
                            char charAt = line.charAt(indent);
                            if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                                break;
                            }
                            indent++;
                        }
                        if (indent == -1) {
                            indent = line.length();
                        }
                        indents.add(Integer.valueOf(indent));
                    }
                    Iterator indentIterator = indents.iterator();
                    Comparable minimum;
                    // Takes the smallest indent among the non-blank lines, restarting the scan
                    // whenever a smaller value appears. For the template the indents are 12 and
                    // 14, so commonIndent is 12; with no non-blank lines it falls back to 0.
                    if (indentIterator.hasNext()) {
                        Comparable candidate = (Comparable) indentIterator.next();
                        search: while (true) {
                            minimum = candidate;
                            while (indentIterator.hasNext()) {
                                candidate = (Comparable) indentIterator.next();
                                if (minimum.compareTo(candidate) > 0) {
                                    continue search;
                                }
                            }
                            break;
                        }
                    } else {
                        minimum = null;
                    }
                    Integer minIndent = (Integer) minimum;
                    int commonIndent;
                    if (minIndent != null) {
                        commonIndent = minIndent;
                    } else {
                        commonIndent = 0;
                    }
                    int yamlLength = yaml.length();
                    int lastIndex = lineList.size() - 1;
                    ArrayList trimmed = new ArrayList<>();
                    Iterator lineIterator = lineList.iterator();
                    int position = 0;
                    while (lineIterator.hasNext()) {
                        Object o = lineIterator.next();
                        int nextPosition = position + 1;
                        if (position < 0) {
                            ListFactory.throwIndexOverflow();
                            throw null;
                        }
                        String line = (String) o;
                        String result;
                        // A blank first or last line is dropped, which removes the template's
                        // leading newline and trailing indent. Every other line loses commonIndent
                        // characters, for example "              mtu: 8500" becomes "  mtu: 8500".
                        if (position != 0 && position != lastIndex || !TextUtil.isBlank(line)) {
                            if (commonIndent < 0) {
                                Failures.illegalArgument(StringConcat.surround("Requested character count ", " is less than zero.", commonIndent));
                                return false;
                            }
                            int cut = line.length();
                            // The cut is capped at the line's length, so a short blank line in the
                            // middle becomes empty instead of throwing.
                            if (commonIndent <= cut) {
                                cut = commonIndent;
                            }
                            result = line.substring(cut);
                        } else {
                            result = null;
                        }
                        if (result != null) {
                            trimmed.add(result);
                        }
                        position = nextPosition;
                    }
                    StringBuilder builder = new StringBuilder(yamlLength);
                    // Joins the lines with "\n" and adds a final newline, so the file ends with a
                    // line break.
                    CollectionJoin.joinTo(trimmed, builder, "\n", "", "", -1, "...", null);
                    String content = builder.toString().concat("\n");
                    Charset charset = TextCharsets.DEFAULT;
                    // The cache file is overwritten on every tun2socks restart.
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        IoUtils.writeText(stream, content, charset);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            try {
                                stream.close();
                            } catch (Throwable e2) {
                                SuppressedUtil.addSuppressed(e, e2);
                            }
                        }
                    }
                    stream.close();
                    String absolutePath = file.getAbsolutePath();
                    ParcelFileDescriptor descriptor = this.tunDescriptor;
                    if (descriptor == null) {
                        ErrorReporter.fail("Required value was null.");
                        return false;
                    }
                    // tun2socks receives the config path and the raw fd; the descriptor stays
                    // owned by this service and is closed later in releaseResources or when it is
                    // replaced.
                    if (!TProxyService.TProxyStartService(absolutePath, descriptor.getFd())) {
                        ErrorReporter.fail("tun2socks \u043d\u0435 \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u043b\u0441\u044f");
                        return false;
                    }
                    tunnelRestarted = 1;
                }
                // Set even when nothing restarted, so postStatus reports this profile. Example:
                // the same request repeated while tun2socks runs returns false with both parts
                // untouched.
                appliedProfile = profile;
                return xrayRestarted != 0 || tunnelRestarted != 0;
            }
            ErrorReporter.fail("\u041d\u0435\u0442 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f \u043d\u0430 VPN");
            return false;
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException or IOException propagate unwrapped, so
            // callers like restoreTunnel catch them directly.
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isLockdownActive() {
        // isLockdownEnabled exists only from API 29, so older devices always report no lockdown.
        return Build.VERSION.SDK_INT >= 29 && isLockdownEnabled();
    }

    /**
     * Saves the reason, then builds a RouteDiagnostics from the lowercased network kind, the profile
     * name, the applied profile's extras (an empty map when none is applied) and the reason. When
     * quietNormalStatus is set, a reason of "normal" is replaced by null. The payload is posted to
     * the main thread inside a StatusPoster together with the generation, the lockdown state and
     * the request.
     */
    public final void postStatus(long generation, ConnectRequest request, XrayProfile profile, String reason) {
        this.statusReason = reason;
        boolean lockdown = this.lockdownActive;
        XrayProfile applied = this.appliedProfile;
        Map extras = applied != null ? applied.extras : ImmutableEmptyMap.INSTANCE;
        NetworkState network = request.network;
        NetworkKind kind;
        String kindName;
        String networkName;
        if (network != null && (kind = network.kind) != null && (kindName = kind.name()) != null) {
            networkName = kindName.toLowerCase(Locale.ROOT);
        } else {
            networkName = null;
        }
        String profileName = profile.name;
        String shownReason = request.config.quietNormalStatus && Equality.equal(reason, "normal") ? null : reason;
        RouteDiagnostics payload = new RouteDiagnostics(networkName, profileName, shownReason, extras);
        StatusPoster poster = new StatusPoster(generation, this, payload, lockdown, request);
        this.mainHandler.post(poster);
    }

    /**
     * Creates the notification channel on API 26 and later, where channels exist, then builds a
     * low-priority notification whose stop action broadcasts the STOP action to this package,
     * which stopReceiver handles. Tapping it opens the app's launch activity when one exists. On
     * API 34 and later the service enters the foreground through ForegroundCompat; otherwise it
     * calls startForeground with id 7101.
     */
    public final void showForegroundNotification(String title, String text) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            String channelName = getString(R.string.flutter_xray_channel_name);
            manager.createNotificationChannel(new NotificationChannel("flutter_xray_vpn", channelName, NotificationManager.IMPORTANCE_LOW));
        }
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationBuilder builder = new NotificationBuilder(this, "flutter_xray_vpn");
        builder.notification.icon = R.drawable.ic_xray_notification;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(text);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.showWhen = false;
        builder.category = Notification.CATEGORY_SERVICE;
        builder.priority = Notification.PRIORITY_LOW;
        String stopLabel = getString(R.string.flutter_xray_stop);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 1,
                new Intent("io.evvinia.flutter_xray.STOP").setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationAction stopAction = new NotificationAction(0, stopLabel, broadcast);
        builder.actions.add(stopAction);
        if (launchIntentForPackage != null) {
            builder.contentIntent = PendingIntent.getActivity(this, 0, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        Notification notification = builder.build();
        if (sdk >= 34) {
            if (sdk >= 34) {
                ForegroundCompat.startForegroundApi34(this, notification);
                return;
            }
            if (sdk >= 29) {
                ForegroundCompat.startForegroundApi29(this, notification);
                return;
            }
            startForeground(7101, notification);
            return;
        }
        startForeground(7101, notification);
    }

    /**
     * Sends stopXray only when this service recorded a running profile, and clears the running
     * profile and settings only when the call reports success. resetDNS is attempted on every
     * call, and its errors are ignored.
     */
    public final void stopXray() throws JSONException {
        if (runningProfile != null) {
            JSONObject result = invokeXray("stopXray", null);
            if (!result.optBoolean("success")) {
                ErrorReporter.fail(StringConcat.concat("Xray: ",
                        result.optString("error",
                        "\u043d\u0435 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b\u0441\u044f")));
                return;
            }
            runningProfile = null;
            runningSettings = null;
        }
        try {
            LibXray.resetDNS();
        } catch (Throwable e) {}
    }

    /**
     * Must run on the main thread and reposts itself there when called from any other thread. It
     * clears the start and network flags, drops the pending watchdog callback and bumps the
     * generation so tasks from earlier starts are outdated. It then publishes Stopping and queues
     * a StopTask on the shared executor, which therefore runs after any connect work already
     * queued.
     */
    public final void shutdown(String reason) {
        if (!Equality.equal(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(new ServiceCall(this, 8, reason));
            return;
        }
        Log.i("XrayVpnService", "stop (" + reason + ")");
        started = false;
        this.networkAvailable = false;
        running = false;
        this.mainHandler.removeCallbacks(watchdog);
        this.generation += 1L;
        long generation = this.generation;
        VpnState.update(VpnStatus.Stopping, null, null, false);
        executor.execute(new StopTask(generation, this, null));
    }

    /**
     * Cancels any probe and clears the session state, then stops tun2socks before Xray and closes
     * the descriptor last. Resetting lastConfig and lockdownActive makes the next startTunnel
     * build a fresh interface. Failures at each step are logged or ignored, so the remaining steps
     * still run.
     */
    public final void releaseResources() {
        Future task = this.pendingTask;
        if (task != null) {
            task.cancel(true);
        }
        sessionInfo = null;
        currentRequest = null;
        appliedProfile = null;
        statusReason = "normal";
        if (this.tunDescriptor != null) {
            try {
                TProxyService.TProxyStopService();
            } catch (Exception e) {
                Log.w("XrayVpnService", "tproxy stop: " + e.getMessage());
            }
        }
        try {
            stopXray();
        } catch (Exception e) {
            Log.w("XrayVpnService", "xray stop: " + e.getMessage());
        }
        // The descriptor is closed only after tun2socks has been stopped.
        ParcelFileDescriptor descriptor = this.tunDescriptor;
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Throwable e) {}
        }
        this.tunDescriptor = null;
        lastConfig = null;
        lockdownActive = false;
    }

    /**
     * Returns true whenever startTunnel does not throw, even when it returns false; any exception
     * is logged with the cause and turned into false.
     */
    public final boolean restoreTunnel(ConnectRequest request, XrayProfile profile) {
        try {
            startTunnel(request, profile);
            return true;
        } catch (Exception e) {
            Log.w("XrayVpnService",
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c VPN",
                    e);
            return false;
        }
    }

    /**
     * Always stores the session info, but starts a probe only when a network is available, the
     * generation is still current and the selected server has an address; the future is kept so
     * releaseResources can cancel it.
     */
    public final void onStateUpdate(long generation, SessionInfo info) {
        this.sessionInfo = info;
        if (networkAvailable && generation == this.generation) {
            VpnConfig server = info.selection.config;
            String address = server.healthUrl;
            if (address != null) {
                pendingTask = probeExecutor.submit(new ProbeTask(generation, this, address, server, info));
            }
        }
    }

    /**
     * Publishes the instance, registers the STOP receiver (with an extra flags argument on API 33
     * and later) and starts watching network changes on the main handler.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        IntentFilter filter = new IntentFilter("io.evvinia.flutter_xray.STOP");
        int sdk = Build.VERSION.SDK_INT;
        StopReceiver receiver = this.stopReceiver;
        if (sdk >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        receiverRegistered = true;
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        if (connectivityManager != null) {
            NetworkMonitor monitor = new NetworkMonitor(connectivityManager, mainHandler, new NetworkChangeListener(13, this));
            monitor.register();
            networkMonitor = monitor;
        }
    }

    /**
     * Marks the service stopped and bumps the generation, so queued tasks see they are outdated,
     * then unregisters the monitor and receiver. probeExecutor is shut down for good, and the
     * remaining teardown is queued on the static executor, which outlives this instance. Stopped
     * is published only when this is still the published instance and the state is not already
     * Stopped.
     */
    @Override
    public final void onDestroy() {
        started = false;
        networkAvailable = false;
        generation += 1L;
        this.mainHandler.removeCallbacks(watchdog);
        NetworkMonitor monitor = this.networkMonitor;
        if (monitor != null) {
            monitor.unregister();
        }
        this.networkMonitor = null;
        if (receiverRegistered) {
            try {
                unregisterReceiver(stopReceiver);
            } catch (Throwable e) {}
            receiverRegistered = false;
        }
        probeExecutor.shutdownNow();
        executor.execute(new ServiceTask(this, 0));
        if (instance == this) {
            instance = null;
            VpnStatus stopped = VpnStatus.Stopped;
            if (VpnState.status != stopped) {
                VpnState.update(stopped, null, null, false);
            }
        }
        super.onDestroy();
    }

    /**
     * Called by the system when VPN consent is withdrawn, for example when another VPN takes over;
     * it runs the normal shutdown path.
     */
    @Override
    public final void onRevoke() {
        shutdown("revoked");
    }

    /**
     * A STOP intent shuts the service down. Otherwise the first start records the network and
     * shows the foreground notification. Every start bumps the generation and queues a
     * VpnConnectTask with the network snapshot, so a second start while one is connecting makes
     * the earlier task outdated.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.lastStartId = startId;
        if (Equality.equal(intent != null ? intent.getAction() : null, "io.evvinia.flutter_xray.STOP")) {
            shutdown("intent");
            return START_NOT_STICKY;
        }
        if (!started) {
            started = true;
            NetworkMonitor monitor = this.networkMonitor;
            NetworkState network;
            if (monitor != null) {
                network = monitor.currentNetwork();
            } else {
                network = null;
            }
            this.currentNetwork = network;
            this.networkAvailable = network != null;
            VpnState.update(VpnStatus.Starting, null, null, false);
            String connecting = getString(R.string.flutter_xray_connecting);
            showForegroundNotification("Sample Tunnel", connecting);
        }
        this.generation += 1L;
        long generation = this.generation;
        NetworkState network = this.currentNetwork;
        executor.execute(new VpnConnectTask(generation, this, network, false, 1));
        return START_STICKY;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown unchanged;
        // nothing is ever returned, and the return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
