// Stand-in for Crashlytics' internal.analytics.BreadcrumbAnalyticsEventReceiver (the served jar
// is not used, see FirebaseCrashlytics): turns each analytics event the listener passes on into a
// breadcrumb line ("$A$:" and the event's name and parameters as JSON) for the registered handler;
// events that come before a handler is registered are dropped.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbAnalyticsEventReceiver implements AnalyticsEventReceiver, BreadcrumbSource {
  private static final String BREADCRUMB_NAME_KEY = "name";
  private static final String BREADCRUMB_PARAMS_KEY = "parameters";
  private static final String BREADCRUMB_PREFIX = "$A$:";

  private BreadcrumbHandler breadcrumbHandler;

  public BreadcrumbAnalyticsEventReceiver() {}

  @Override
  public void onEvent(String name, Bundle params) {
    BreadcrumbHandler handler = breadcrumbHandler;
    if (handler == null) {
      return;
    }
    try {
      handler.handleBreadcrumb(BREADCRUMB_PREFIX + serializeEvent(name, params));
    } catch (JSONException e) {
      Logger.getLogger().w("Unable to serialize Firebase Analytics event to breadcrumb.", e);
    }
  }

  @Override
  public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    breadcrumbHandler = handler;
  }

  private static String serializeEvent(String name, Bundle params) throws JSONException {
    JSONObject parameters = new JSONObject();
    if (params != null) {
      for (String key : params.keySet()) {
        parameters.put(key, JSONObject.wrap(params.get(key)));
      }
    }
    JSONObject event = new JSONObject();
    event.put(BREADCRUMB_NAME_KEY, name);
    event.put(BREADCRUMB_PARAMS_KEY, parameters);
    return event.toString();
  }
}
