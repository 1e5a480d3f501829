// Stand-in for a Play measurement internal class (play-services-measurement, not served) under the
// short name the code uses: the per-app settings held in memory, e maps an app id to its
// key-value settings (app.notification.push.ComponentHolder kind 5 looks a key up there).
package app.config;

import java.util.HashMap;
import java.util.Map;

public class F0_2 {
  public final Map<String, Map<String, String>> e = new HashMap<>();
}
