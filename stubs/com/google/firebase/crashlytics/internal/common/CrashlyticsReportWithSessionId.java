// Stand-in for Crashlytics' internal.common.CrashlyticsReportWithSessionId (the served jar is not
// used, see FirebaseCrashlytics): a crash report handed to DataTransport, with the session it
// belongs to and the file it was read from (which the app's merged send-complete step deletes once
// the report is enqueued).
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public abstract class CrashlyticsReportWithSessionId {
  public abstract String getSessionId();

  public abstract File getReportFile();
}
