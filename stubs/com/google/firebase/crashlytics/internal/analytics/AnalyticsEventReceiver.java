// Stand-in for Crashlytics' internal.analytics.AnalyticsEventReceiver (the served jar is not
// used, see FirebaseCrashlytics): receives the analytics events the connector listener passes on.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
  void onEvent(String name, Bundle params);
}
