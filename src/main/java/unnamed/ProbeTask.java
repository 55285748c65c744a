package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import io.evvinia.flutter_xray.XrayVpnService;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;

public final class ProbeTask implements Runnable {
    public final int type;
    public final Object value;
    public final Object target;
    public final long id;
    public final Object argument;
    public final Object extra;

    @Override
    public final void run() {
        int i = this.type;
        Object captured = this.target;
        long id = this.id;
        switch (i) {
            case 0:
                ((CaptureListenerHolder) captured).callback.onCaptureBufferLost((CameraCaptureSession) this.value, (CaptureRequest) this.argument, (Surface) this.extra, id);
                break;
            default:
                XrayVpnService service = (XrayVpnService) captured;
                String url = (String) this.value;
                VpnConfig config = (VpnConfig) this.argument;
                SessionInfo sessionInfo = (SessionInfo) this.extra;
                boolean reachable = false;
                // Up to two probes through the local HTTP proxy while this session is still current; a 204 reply counts as reachable
                IntSpan intRange = new IntSpan(1, 2, 1);
                Iterator it = intRange.iterator();
                while (((IntSpanIterator) it).hasMore) {
                    ((IntSpanIterator) it).nextInt();
                    if (id == service.generation && service.networkAvailable && !Thread.currentThread().isInterrupted()) {
                        HttpURLConnection httpURLConnection = null;
                        boolean ok;
                        try {
                            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("", config.healthPort));
                            httpURLConnection = (HttpURLConnection) new URL(url).openConnection(proxy);
                            httpURLConnection.setConnectTimeout(6000);
                            httpURLConnection.setReadTimeout(6000);
                            httpURLConnection.setInstanceFollowRedirects(false);
                            httpURLConnection.setUseCaches(false);
                            ok = httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT;
                        } catch (Exception unused) {
                            ok = false;
                        } finally {
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                        if (ok) {
                            reachable = true;
                            break;
                        }
                    }
                }
                XrayVpnService.executor.execute(new VpnConnectTask(id, service, sessionInfo, reachable, 0));
                break;
        }
    }

    public ProbeTask(CaptureListenerHolder captureListenerHolder, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
        this.type = 0;
        this.target = captureListenerHolder;
        this.value = cameraCaptureSession;
        this.argument = captureRequest;
        this.extra = surface;
        this.id = frameNumber;
    }

    public ProbeTask(long generation, XrayVpnService xrayVpnService, String url, VpnConfig vpnConfig, SessionInfo sessionInfo) {
        this.type = 1;
        this.id = generation;
        this.target = xrayVpnService;
        this.value = url;
        this.argument = vpnConfig;
        this.extra = sessionInfo;
    }
}
