// Stand-in for Firebase Crashlytics. The registry serves com.google.firebase:firebase-crashlytics
// (19.3.0), but it only starts inside a FirebaseApp set up from a Firebase project's
// google-services values and reports to Google's servers; this build has neither yet. Nothing is
// reported anywhere; the user id that crash reports would carry is kept.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private String userId = "";

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String identifier) {
    userId = identifier == null ? "" : identifier;
  }
}
