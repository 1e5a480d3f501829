// Stand-in for Crashlytics' internal.breadcrumbs.BreadcrumbHandler (the served jar is not used,
// see FirebaseCrashlytics): takes one breadcrumb line.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
  void handleBreadcrumb(String breadcrumb);
}
