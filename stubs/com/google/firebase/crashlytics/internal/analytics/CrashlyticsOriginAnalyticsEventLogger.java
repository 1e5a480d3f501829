// Stand-in for Crashlytics' internal.analytics.CrashlyticsOriginAnalyticsEventLogger (the served
// jar is not used, see FirebaseCrashlytics): logs events through the served AnalyticsConnector
// under the Crashlytics origin "clx", the origin the analytics listener sorts them back by.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsOriginAnalyticsEventLogger implements AnalyticsEventLogger {
  static final String FIREBASE_ANALYTICS_ORIGIN_CRASHLYTICS = "clx";

  private final AnalyticsConnector analyticsConnector;

  public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector analyticsConnector) {
    this.analyticsConnector = analyticsConnector;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    analyticsConnector.logEvent(FIREBASE_ANALYTICS_ORIGIN_CRASHLYTICS, name, params);
  }
}
