/*
 * Checks VpnConfigLoader under Robolectric against files written under the app's files directory
 * and against the flutter_xray shared preferences. The tests cover two sources: a version-1 JSON
 * file at xray/android_config.json, and preferences that point at separate config files. The
 * loader must return null for an unknown version, a missing primary profile, a missing assets
 * folder, a config path that is a directory, or nothing saved. Malformed content must instead
 * throw JSONException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VpnConfigLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Parent folders are created first because xray/ does not exist in a fresh files directory. An
     * existing file at the same path is overwritten, so a later write in a test replaces the
     * earlier one.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * Builds one profile object from the raw config text, an id written as JSON null when id is
     * null, and probe ports given as JSON text. For example, profile("p", null, "{}") gives
     * {"json":"p","profileId":null,"probePorts":{}}.
     */
    private static String profile(String json, String id, String ports) {
        return "{\"json\":\"" + json + "\",\"profileId\":" + (id == null ? "null" : "\"" + id + "\"")
                + ",\"probePorts\":" + ports + "}";
    }

    @Test
    public void loadsTheJsonFileWithEveryProfile() throws Exception {
        // Wifi has an empty port map and mobile has a null id, so both edges are checked alongside
        // the full primary profile.
        write("xray/android_config.json", "{\"version\":1,"
                + "\"primary\":" + profile("p", "main", "{\"http\":8080,\"socks\":1080}") + ","
                + "\"wifi\":" + profile("w", "home", "{}") + ","
                + "\"mobile\":" + profile("m", null, "{\"http\":9090}") + ","
                + "\"socksPort\":10809,\"title\":\"Work\",\"appMode\":\"only\","
                + "\"apps\":[\"org.a\",\"org.b\",\"org.c\"],\"healthPort\":8118,\"healthUrl\":\"http://h/204\"}");
        VpnConfig config = VpnConfigLoader.loadConfig(context);
        assertEquals("p", config.primary.configJson);
        assertEquals("main", config.primary.name);
        // The port keys must keep their file order: http, then socks.
        assertEquals(Arrays.asList("http", "socks"), Arrays.asList(config.primary.extras.keySet().toArray()));
        assertEquals(1080, config.primary.extras.get("socks"));
        assertEquals("home", config.wifi.name);
        assertNull(config.mobile.name);
        assertEquals(9090, config.mobile.extras.get("http"));
        VpnSettings settings = config.settings;
        assertEquals(new File(context.getFilesDir(), "xray/assets").getPath(), settings.assetPath);
        assertEquals("77.88.8.8:53", settings.dnsServer);
        assertEquals(10809, settings.socksPort);
        assertEquals("Work", settings.sessionName);
        assertEquals("only", settings.perAppMode);
        assertEquals(Arrays.asList("org.a", "org.b", "org.c"), Arrays.asList(settings.packages.toArray()));
        assertEquals(8118, config.healthPort);
        assertEquals("http://h/204", config.healthUrl);
        // quietNormalStatus must be false here, where a health port and URL are set; the next test
        // expects true without them.
        assertFalse(config.quietNormalStatus);
    }

    @Test
    public void withoutHealthCheckTheNormalStatusIsQuiet() throws Exception {
        write("xray/android_config.json", "{\"version\":1,\"primary\":" + profile("p", null, "{}")
                + ",\"socksPort\":1,\"title\":\"t\",\"appMode\":\"all\",\"apps\":[]}");
        VpnConfig config = VpnConfigLoader.loadConfig(context);
        // An absent wifi key must give a null profile. An absent healthPort must give 0, and an
        // absent healthUrl must give null.
        assertNull(config.wifi);
        assertEquals(0, config.healthPort);
        assertNull(config.healthUrl);
        assertTrue(config.quietNormalStatus);
        assertTrue(config.settings.packages.isEmpty());
    }

    @Test
    public void unknownVersionOrNoPrimaryGivesNull() throws Exception {
        // Version 2 must give null even with a primary profile, and version 1 without a primary
        // must give null too.
        write("xray/android_config.json", "{\"version\":2,\"primary\":" + profile("p", null, "{}") + "}");
        assertNull(VpnConfigLoader.loadConfig(context));
        write("xray/android_config.json", "{\"version\":1,\"apps\":[]}");
        assertNull(VpnConfigLoader.loadConfig(context));
    }

    @Test(expected = JSONException.class)
    public void missingAppsThrows() throws Exception {
        // Version 1 with a primary profile but no apps array is an error rather than null, so
        // JSONException must escape.
        write("xray/android_config.json", "{\"version\":1,\"primary\":" + profile("p", null, "{}") + "}");
        VpnConfigLoader.loadConfig(context);
    }

    @Test
    public void loadsThePreferences() throws Exception {
        // On the preference path, each file's text must become configJson exactly as written, and
        // the extras map must stay empty.
        File primary = write("p.json", "{\"primary\":1}");
        File mobile = write("m.json", "{\"mobile\":1}");
        context.getSharedPreferences("flutter_xray", 0).edit()
                .putString("configPath", primary.getPath())
                .putString("mobileConfigPath", mobile.getPath())
                .putString("assetsDir", "/assets")
                .putString("dnsServer", "1.1.1.1:53")
                .putInt("socksPort", 2080)
                .putString("title", "Home")
                .putString("appMode", "bypass")
                .putStringSet("apps", new HashSet<>(Arrays.asList("org.a", "org.b")))
                .commit();
        VpnConfig config = VpnConfigLoader.loadConfig(context);
        assertEquals("{\"primary\":1}", config.primary.configJson);
        assertEquals("{\"mobile\":1}", config.mobile.configJson);
        assertNull(config.wifi);
        assertTrue(config.primary.extras.isEmpty());
        // The settings must match the preferences one by one, with the apps set compared by
        // content.
        assertEquals(new VpnSettings("/assets", "1.1.1.1:53", 2080, "Home", "bypass",
                new LinkedHashSet<>(Arrays.asList("org.a", "org.b"))), config.settings);
        assertTrue(config.quietNormalStatus);
    }

    @Test
    public void preferenceDefaultsAndMissingFiles() throws Exception {
        File primary = write("p.json", "{}");
        // mobileConfigPath names a directory, not a file, so the mobile profile must be null while
        // the primary still loads.
        context.getSharedPreferences("flutter_xray", 0).edit()
                .putString("configPath", primary.getPath())
                .putString("mobileConfigPath", context.getFilesDir().getPath())
                .putString("assetsDir", "/assets")
                .commit();
        VpnConfig config = VpnConfigLoader.loadConfig(context);
        assertNull(config.mobile);
        assertEquals(new VpnSettings("/assets", "77.88.8.8:53", 10808, "Vum VPN", "all", new HashSet<>()), config.settings);

        // Without assetsDir the whole load must give null, and the same holds once configPath
        // names a directory.
        context.getSharedPreferences("flutter_xray", 0).edit().remove("assetsDir").commit();
        assertNull(VpnConfigLoader.loadConfig(context));
        context.getSharedPreferences("flutter_xray", 0).edit().putString("configPath", context.getFilesDir().getPath()).commit();
        assertNull(VpnConfigLoader.loadConfig(context));
    }

    @Test
    public void nothingSavedGivesNull() throws Exception {
        assertNull(VpnConfigLoader.loadConfig(context));
    }

    @Test(expected = JSONException.class)
    public void aProbePortThatIsNoNumberThrows() throws Exception {
        // A probe port given as a string must make parseProfile throw JSONException rather than
        // skip the entry.
        VpnConfigLoader.parseProfile(new org.json.JSONObject(profile("p", null, "{\"a\":\"x\"}")));
    }
}
