// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry). There is no server: fetchAndActivate completes at once with nothing new activated,
// and every getter answers the default the app set, or the library's static default ("", false,
// 0) for a key without one.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  private final Map<String, String> defaults = new ConcurrentHashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
    for (Map.Entry<String, Object> e : defaultsMap.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
    return Tasks.forResult(null);
  }

  /** Whether fetched values were activated: never, as nothing is fetched. */
  public Task<Boolean> fetchAndActivate() {
    return Tasks.forResult(false);
  }

  public String getString(String key) {
    String v = defaults.get(key);
    return v == null ? "" : v;
  }

  public boolean getBoolean(String key) {
    return getString(key).matches("(?i)1|true|t|yes|y|on");
  }

  public long getLong(String key) {
    try {
      return Long.parseLong(getString(key));
    } catch (NumberFormatException notALong) {
      return 0L;
    }
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key));
    } catch (NumberFormatException notADouble) {
      return 0.0;
    }
  }
}
