/*
 * Plays the system's VpnService.Builder under Robolectric, where the real one needs Android's
 * libcore: records what the code adds and establishes one end of a pipe.
 */
package io.evvinia.flutter_xray;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /**
     * Static and shared by every builder, so tests clear it before each run.
     */
    static final List<String> added = new ArrayList<>();
    /**
     * Counts establish calls, letting tests tell whether the interface was built again.
     */
    static int established;
    /**
     * The real builder is returned from each add method so chained calls keep working.
     */
    @RealObject VpnService.Builder real;

    private VpnService.Builder add(String entry) {
        added.add(entry);
        return real;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefix) {
        return add("address " + address + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefix) {
        return add("route " + address + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return add("dns " + address);
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        return add("allow " + packageName);
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        return add("bypass " + packageName);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        established++;
        // The read end of a new pipe gives the service a real descriptor it can hold and close.
        return ParcelFileDescriptor.createPipe()[0];
    }
}
