// Stand-in for Crashlytics' internal.analytics.AnalyticsEventLogger (the served jar is not used,
// see FirebaseCrashlytics): logs one analytics event.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
  void logEvent(String name, Bundle params);
}
