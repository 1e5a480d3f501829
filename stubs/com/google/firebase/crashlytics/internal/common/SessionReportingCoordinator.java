// Stand-in for Crashlytics' internal.common.SessionReportingCoordinator (the served jar is not
// used, see FirebaseCrashlytics): the session reporting side whose disk-worker step (merged into
// the app as app.callbacks5.ModuleContext type 0) writes a session's crash event to its report
// persistence. The library keeps reportPersistence private to its own lambda; it is public here
// so that merged step can reach it.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

public class SessionReportingCoordinator {
  public final CrashlyticsReportPersistence reportPersistence = new CrashlyticsReportPersistence();
}
