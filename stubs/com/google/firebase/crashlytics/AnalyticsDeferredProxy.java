// Stand-in for Crashlytics' AnalyticsDeferredProxy (the served jar is not used, see
// FirebaseCrashlytics): what Crashlytics holds while Analytics may not be there yet: the breadcrumb
// handlers registered so far, and the breadcrumb source and event logger that the proxy's deferred
// handler (the app's merged copy: app.listeners2.ListenerDispatcher.handle) swaps in, under the
// proxy's lock, once the AnalyticsConnector is available. The library keeps these fields private
// and only its own lambda writes them; here they are package-private so that merged copy, which
// names non-public members, can reach them.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
  volatile AnalyticsEventLogger analyticsEventLogger;
  volatile BreadcrumbSource breadcrumbSource;
  final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
