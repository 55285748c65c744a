/*
 * Stand-in for hev.htproxy.TProxyService, the tun2socks native library: start reads the YAML
 * config it is given and keeps a running flag, stop clears it, and the stats count what it moved
 * (nothing, so zeros: tx packets, tx bytes, rx packets, rx bytes).
 */
package hev.htproxy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class TProxyService {
    private static volatile boolean running;
    private static final long[] stats = new long[4];

    public static boolean TProxyStartService(String configPath, int fd) {
        try {
            if (!new String(Files.readAllBytes(Paths.get(configPath)), "UTF-8").contains("socks5:")) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        running = true;
        return true;
    }

    public static void TProxyStopService() {
        running = false;
    }

    public static boolean TProxyIsRunning() {
        return running;
    }

    public static long[] TProxyGetStats() {
        return stats.clone();
    }
}
