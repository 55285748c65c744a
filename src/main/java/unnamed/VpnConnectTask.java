/*
 * Runs one step of the VPN connection flow for XrayVpnService, with type choosing the step. Type 0
 * settles a pending SessionInfo check; any other type reloads the saved config, starts or keeps the
 * tunnel, and may queue a SessionInfo that a later type-0 task consumes. Both steps read and write the
 * service's generation, sessionInfo, appliedProfile and currentRequest, and both first compare
 * startId with generation so a task from an older session changes nothing.
 */
package unnamed;

import android.util.Log;

import hev.htproxy.TProxyService;

import io.evvinia.flutter_xray.XrayVpnService;

import java.util.concurrent.Future;

public final class VpnConnectTask implements Runnable {
    /**
     * 0 selects the check step with a SessionInfo payload; any other value selects the connect step with a
     * NetworkState payload.
     */
    public final int type;

    public final long startId;
    public final XrayVpnService service;
    public final Object payload;
    public final boolean fromRetry;

    public VpnConnectTask(long startId, XrayVpnService service, Object payload, boolean fromRetry, int type) {
        this.type = type;
        this.startId = startId;
        this.service = service;
        this.payload = payload;
        this.fromRetry = fromRetry;
    }

    @Override
    public final void run() {
        int type = this.type;
        NetworkState noParams = null;
        switch (type) {
            case 0: {
                long id = startId;
                XrayVpnService vpnService = service;
                SessionInfo state = (SessionInfo) payload;
                boolean retry = fromRetry;
                // Quits unless startId is still the generation, the service is still connecting and
                // Equality.equal holds for sessionInfo against this state, so a replaced or already
                // handled state does nothing.
                if (id != vpnService.generation || !vpnService.networkAvailable || !Equality.equal(vpnService.sessionInfo, state)) {
                    return;
                }
                // Cleared before the retry test, so a retry task still consumes the pending state
                // without acting on it.
                vpnService.sessionInfo = null;
                if (retry) {
                    return;
                }
                ConnectRequest request = state.selection;
                boolean restorePrimary = state.restorePrimary;
                XrayProfile fallbackProfile = state.fallback;
                boolean usedFallback = state.usedFallback;
                // Trace: the connect step queues (request, fb, false, true). If restoring fb
                // works, the next branch posts fallback and queues (request, fb, true, true); on
                // that second pass the profile from request.profile() is tried again, fb is restored
                // only if that fails, and the status ends as unverified.
                if (usedFallback) {
                    if (restorePrimary && !vpnService.restoreTunnel(request, request.profile()) && fallbackProfile != null) {
                        vpnService.restoreTunnel(request, fallbackProfile);
                    }
                    XrayProfile appliedProfile = vpnService.appliedProfile;
                    vpnService.postStatus(id, request, appliedProfile == null ? request.profile() : appliedProfile, "unverified");
                    return;
                } else if (fallbackProfile != null && vpnService.restoreTunnel(request, fallbackProfile)) {
                    vpnService.postStatus(id, request, fallbackProfile, "fallback");
                    vpnService.onStateUpdate(id, new SessionInfo(request, fallbackProfile, true, restorePrimary));
                    return;
                } else {
                    // With no usable fallback, the primary is reapplied only when it is not
                    // already applied, then unverified is posted with whichever profile is
                    // applied.
                    if (!Equality.equal(vpnService.appliedProfile, request.profile())) {
                        vpnService.restoreTunnel(request, request.profile());
                    }
                    XrayProfile appliedProfile = vpnService.appliedProfile;
                    vpnService.postStatus(id, request, appliedProfile == null ? request.profile() : appliedProfile, "unverified");
                    return;
                }
            }
            default: {
                long id = startId;
                XrayVpnService vpnService = service;
                NetworkState params = (NetworkState) payload;
                boolean retry = fromRetry;
                if (id != vpnService.generation) {
                    return;
                }
                // A newer connect cancels the previous pending task, with interruption, before
                // loading anything.
                Future future = vpnService.pendingTask;
                if (future != null) {
                    future.cancel(true);
                }
                VpnConfig config;
                try {
                    config = VpnConfigLoader.loadConfig(vpnService);
                } catch (Exception e2) {
                    String simpleName = e2.getClass().getSimpleName();
                    Log.e("XrayVpnService", "Не удалось прочитать сохранённый конфиг VPN (" + simpleName + ")");
                    String str = "Не удалось прочитать сохранённый конфиг VPN";
                    // With nothing applied the service is torn down and StopTask gets the error text on
                    // the main handler; with a profile still applied the tunnel is left alone and
                    // only a pending check, if any, is re-driven. A null config below takes the
                    // teardown path with a null message.
                    if (vpnService.appliedProfile == null) {
                        vpnService.releaseResources();
                        vpnService.mainHandler.post(new StopTask(id, vpnService, str));
                        return;
                    }
                    SessionInfo pending = vpnService.sessionInfo;
                    if (pending == null) {
                        return;
                    }
                    vpnService.onStateUpdate(id, pending);
                    return;
                }
                if (config == null) {
                    vpnService.releaseResources();
                    vpnService.mainHandler.post(new StopTask(id, vpnService, null));
                    return;
                }
                ConnectRequest request = new ConnectRequest(config, params);
                XrayProfile applied = vpnService.appliedProfile;
                // A retry forces a restart unless the last status reason was normal.
                boolean forceRestart = retry && !Equality.equal(vpnService.statusReason, "normal");
                // Skips restarting when the request is the same, a profile is applied, no restart
                // is forced, the lockdown state is unchanged and TProxy reports running; the
                // current status is posted again instead.
                if (request.equals(vpnService.currentRequest) && applied != null && !forceRestart && vpnService.lockdownActive == vpnService.isLockdownActive() && TProxyService.TProxyIsRunning()) {
                    vpnService.postStatus(id, request, applied, vpnService.statusReason);
                    SessionInfo pending = vpnService.sessionInfo;
                    if (pending == null) {
                        return;
                    }
                    vpnService.onStateUpdate(id, pending);
                    return;
                }
                ConnectRequest previousRequest = vpnService.currentRequest;
                XrayProfile primary = request.profile();
                XrayProfile current = vpnService.appliedProfile;
                XrayProfile fallback = config.primary;
                // Keep the currently applied profile as fallback when it is one of the configured profiles
                if (current != null && !current.equals(primary) && ListUtils.listOf(new XrayProfile[]{fallback, config.wifi, config.mobile}).contains(current)) {
                    fallback = current;
                } else if (fallback.equals(primary)) {
                    fallback = null;
                }
                // Set before startTunnel, so the skip test above compares against this request
                // even if the start throws.
                vpnService.currentRequest = request;
                vpnService.sessionInfo = null;
                try {
                    boolean changed = vpnService.startTunnel(request, request.profile());
                    vpnService.postStatus(id, request, request.profile(), "normal");
                    // A check is queued only when config.healthPort is non-zero and something changed:
                    // startTunnel reported a change, this is a retry, or params differ from the
                    // previous request's network (null when there was none).
                    if (config.healthPort != 0 && (changed || retry || !Equality.equal(params, previousRequest != null ? previousRequest.network : noParams))) {
                        vpnService.onStateUpdate(id, new SessionInfo(request, fallback, false, true));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("XrayVpnService", "Не удалось запустить профиль VPN", e);
                    // Failure handling is skipped when the session moved on during startTunnel.
                    if (id == vpnService.generation) {
                        if (fallback != null && vpnService.restoreTunnel(request, fallback)) {
                            vpnService.postStatus(id, request, fallback, "fallback");
                            if (request.config.healthPort != 0) {
                                vpnService.onStateUpdate(id, new SessionInfo(request, fallback, true, false));
                                return;
                            }
                            return;
                        } else if (vpnService.tunDescriptor != null) {
                            XrayProfile appliedProfile = vpnService.appliedProfile;
                            vpnService.postStatus(id, request, appliedProfile == null ? request.profile() : appliedProfile, "unverified");
                            return;
                        } else {
                            String message = e.getMessage();
                            if (message == null) {
                                message = e.toString();
                            }
                            vpnService.releaseResources();
                            vpnService.mainHandler.post(new StopTask(id, vpnService, message));
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}
