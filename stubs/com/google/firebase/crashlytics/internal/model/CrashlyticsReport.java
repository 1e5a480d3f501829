// Stand-in for Crashlytics' report model, internal.model.CrashlyticsReport (the served jar is not
// used, see FirebaseCrashlytics): only the session event type the app's merged persistence step
// hands on. Nothing builds reports here, since nothing is reported.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
  public abstract static class Session {
    public abstract static class Event {}
  }
}
