// Stand-in for a Play measurement internal interface (play-services-measurement, not served):
// looks up a string setting by key, null when absent (app.notification.push.ComponentHolder).
package com.google.android.gms.internal.measurement;

public interface zzo {
  String zza(String key);
}
