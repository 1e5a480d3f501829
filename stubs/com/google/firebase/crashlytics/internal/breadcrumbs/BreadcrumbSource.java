// Stand-in for Crashlytics' internal.breadcrumbs.BreadcrumbSource (the served jar is not used,
// see FirebaseCrashlytics): something that hands breadcrumbs to a registered handler.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
  void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
