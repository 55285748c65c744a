/*
 * Builds a VpnConfig from one of two sources, trying a versioned JSON file under the app's files
 * directory first. When that file exists, it supplies a primary profile, optional wifi and mobile
 * profiles (each read by parseProfile), the port, title, app mode, app list and optional
 * health-check settings. When it is absent, values saved in the "flutter_xray" shared preferences
 * are used instead. Profile JSON is then read from the file paths stored there, and missing keys
 * fall back to defaults. Null is returned whenever neither source yields a primary profile.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VpnConfigLoader {
   /**
    * Throws IOException when a config file cannot be read and JSONException when the JSON file
    * lacks a required key or holds a wrong type. Returns null for an unknown version, a missing
    * primary object, or missing preference paths.
    */
   public static VpnConfig loadConfig(Context context) throws IOException, JSONException {
      File filesDir = context.getFilesDir();
      File configFile = new File(filesDir, "xray/android_config.json");
      if (!configFile.exists()) {
         // No JSON config yet: fall back to the values stored by the Flutter plugin
         SharedPreferences prefs = context.getSharedPreferences("flutter_xray", Context.MODE_PRIVATE);
         String configPath = prefs.getString("configPath", null);
         if (configPath != null) {
            File primaryFile = new File(configPath);
            XrayProfile primary;
            // A stored path that is not a regular file, whether missing or a directory, leaves
            // primary null, so the method reaches the final return null instead of throwing.
            if (!primaryFile.isFile()) {
               primary = null;
            } else {
               String primaryJson = FileUtils.readText(primaryFile);
               // Profiles loaded from preferences carry no profile id and no probe ports.
               primary = new XrayProfile(primaryJson, null, ImmutableEmptyMap.INSTANCE);
            }

            if (primary != null) {
               String assetsDir = prefs.getString("assetsDir", null);
               // Without a stored assets directory no config is built, even if the primary profile
               // loaded.
               if (assetsDir != null) {
                  String mobileConfigPath = prefs.getString("mobileConfigPath", null);
                  XrayProfile mobile;
                  // The mobile profile is optional: both a missing key and a path that is not a
                  // file give null without error.
                  if (mobileConfigPath != null) {
                     File mobileFile = new File(mobileConfigPath);
                     if (mobileFile.isFile()) {
                        String mobileJson = FileUtils.readText(mobileFile);
                        mobile = new XrayProfile(mobileJson, null, ImmutableEmptyMap.INSTANCE);
                     } else {
                        mobile = null;
                     }
                  } else {
                     mobile = null;
                  }

                  String storedDnsServer = prefs.getString("dnsServer", null);
                  // This fixed DNS address is also what the JSON branch always passes, since that
                  // branch never reads a DNS setting.
                  String dnsServer = "77.88.8.8:53";
                  if (storedDnsServer != null) {
                     dnsServer = storedDnsServer;
                  }

                  // Falls back to port 10808 when the key is absent.
                  int socksPort = prefs.getInt("socksPort", 10808);
                  String title = prefs.getString("title", null);
                  if (title == null) {
                     title = "Vum VPN";
                  }

                  String appMode = prefs.getString("appMode", null);
                  if (appMode == null) {
                     appMode = "all";
                  }

                  Set emptyApps = ImmutableEmptySet.INSTANCE;
                  // An absent key yields the shared empty set; a stored set is copied through
                  // CollectionUtils.toSet before use.
                  Set<String> storedApps = prefs.getStringSet("apps", emptyApps);
                  Set apps;
                  if (storedApps != null) {
                     apps = CollectionUtils.toSet(storedApps);
                  } else {
                     apps = emptyApps;
                  }

                  VpnSettings settings = new VpnSettings(assetsDir, dnsServer, socksPort, title, appMode, apps);
                  // The preference path never has a wifi profile, a health-check port or a
                  // health-check URL.
                  return new VpnConfig(primary, null, mobile, settings, 0, null, true);
               }
            }
         }
      } else {
         String configText = FileUtils.readText(configFile);
         JSONObject root = new JSONObject(configText);
         // Only version 1 is accepted; getInt throws JSONException if "version" is missing. Any
         // other number is reported and gives null.
         if (root.getInt("version") != 1) {
            ErrorReporter.report("Неизвестная версия конфига VPN");
            return null;
         }

         // optJSONObject gives null when "primary" is absent or not an object, which sends the
         // method to return null.
         JSONObject primaryJson = root.optJSONObject("primary");
         if (primaryJson != null) {
            XrayProfile primary = parseProfile(primaryJson);
            // "apps" is required and read before the optional profiles, so a missing array throws
            // before any further parsing.
            JSONArray appsJson = root.getJSONArray("apps");
            XrayProfile wifi = null;
            JSONObject profileJson = root.optJSONObject("wifi");
            if (profileJson != null) {
               wifi = parseProfile(profileJson);
            }

            profileJson = root.optJSONObject("mobile");
            XrayProfile mobile = null;
            if (profileJson != null) {
               mobile = parseProfile(profileJson);
            }

            // In this branch the assets path is always the fixed xray/assets folder, never a value
            // from the JSON.
            File assetsDir = new File(filesDir, "xray/assets");
            String assetsPath = assetsDir.getPath();
            int socksPort = root.getInt("socksPort");
            String title = root.getString("title");
            String appMode = root.getString("appMode");
            // Indices run from 0 to appCount - 1 in steps of 1, so three entries are visited as 0,
            // 1, 2 and copied as strings in array order.
            int appCount = appsJson.length();
            IntSpan indices;
            if (appCount <= Integer.MIN_VALUE) {
               indices = IntSpan.EMPTY;
            } else {
               indices = new IntSpan(0, appCount - 1, 1);
            }

            // The size hint from the span presizes the list to the number of app entries.
            ArrayList appNames = new ArrayList<>(IterableSizes.sizeHint(indices));
            Iterator indexIterator = indices.iterator();

            while (true) {
               IntSpanIterator spanIterator = (IntSpanIterator) indexIterator;
               if (!spanIterator.hasMore) {
                  break;
               }

               appNames.add(appsJson.getString(spanIterator.nextInt()));
            }

            VpnSettings settings = new VpnSettings(assetsPath, "77.88.8.8:53", socksPort, title, appMode, CollectionUtils.toSet(appNames));
            // optInt gives 0 for a missing key and optString gives an empty string, which is
            // turned into a null URL below.
            int healthPort = root.optInt("healthPort");
            String healthUrl = root.optString("healthUrl");
            return new VpnConfig(primary, wifi, mobile, settings, healthPort, healthUrl.length() == 0 ? null : healthUrl, healthPort == 0);
         }
      }

      return null;
   }

   /**
    * Reads one profile object with a required "json" string, a required "probePorts" object and a
    * nullable "profileId". Every probePorts key is copied with its int value into a LinkedHashMap
    * in the order keys() returns them. For example, {"a":1,"b":2} gives a→1 then b→2.
    */
   public static XrayProfile parseProfile(JSONObject profileJson) throws JSONException {
      JSONObject probePortsJson = profileJson.getJSONObject("probePorts");
      String json = profileJson.getString("json");
      String profileId;
      // isNull is true both for a missing key and for JSON null, so either case gives a null id.
      if (profileJson.isNull("profileId")) {
         profileId = null;
      } else {
         profileId = profileJson.getString("profileId");
      }

      Iterator<String> keys = probePortsJson.keys();
      OneShotSequence keySequence = new OneShotSequence(new IteratorWrapper(1, keys));
      LinkedHashMap probePorts = new LinkedHashMap();
      Iterator keyIterator = keySequence.iterator();

      while (keyIterator.hasNext()) {
         Object key = keyIterator.next();
         // getInt throws JSONException when a probe port value cannot be read as an int.
         probePorts.put(key, probePortsJson.getInt((String) key));
      }

      return new XrayProfile(json, profileId, probePorts);
   }
}
