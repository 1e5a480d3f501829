// Stand-in for Firebase Performance Monitoring's config.DeviceCacheManager
// (com.google.firebase:firebase-perf, not served by the registry): holds the
// "FirebasePerfSharedPrefs" preferences once the app hands it a context.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
  public volatile SharedPreferences sharedPref;
}
