// Stand-in for Crashlytics' CrashlyticsAnalyticsListener (the served jar is not used, see
// FirebaseCrashlytics): the listener Crashlytics registers with the served AnalyticsConnector.
// Each message's bundle carries the event "name" and its "params"; events whose "_o" origin is
// Crashlytics' own ("clx") go to the Crashlytics-origin receiver, all others to the breadcrumb
// receiver; events without a name are dropped (as the app's merged copy, TypedHolder, does).
package com.google.firebase.crashlytics;

import android.os.Bundle;
import android.util.Log;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
  static final String EVENT_ORIGIN_KEY = "_o";
  static final String EVENT_NAME_KEY = "name";
  static final String EVENT_PARAMS_KEY = "params";
  static final String CRASHLYTICS_ORIGIN = "clx";

  private AnalyticsEventReceiver crashlyticsOriginEventReceiver;
  private AnalyticsEventReceiver breadcrumbEventReceiver;

  CrashlyticsAnalyticsListener() {}

  public void setCrashlyticsOriginEventReceiver(AnalyticsEventReceiver receiver) {
    crashlyticsOriginEventReceiver = receiver;
  }

  public void setBreadcrumbEventReceiver(AnalyticsEventReceiver receiver) {
    breadcrumbEventReceiver = receiver;
  }

  @Override
  public void onMessageTriggered(int id, Bundle extras) {
    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics",
          "Analytics listener received message. ID: " + id + ", Extras: " + extras, null);
    }
    if (extras == null) {
      return;
    }
    String name = extras.getString(EVENT_NAME_KEY);
    if (name == null) {
      return;
    }
    Bundle params = extras.getBundle(EVENT_PARAMS_KEY);
    if (params == null) {
      params = new Bundle();
    }
    AnalyticsEventReceiver receiver =
        CRASHLYTICS_ORIGIN.equals(params.getString(EVENT_ORIGIN_KEY))
            ? crashlyticsOriginEventReceiver
            : breadcrumbEventReceiver;
    if (receiver != null) {
      receiver.onEvent(name, params);
    }
  }
}
