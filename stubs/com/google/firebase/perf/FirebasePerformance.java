// Stand-in for Firebase Performance Monitoring's entry point FirebasePerformance (firebase-perf, not
// served): the Performance Monitoring instance of one FirebaseApp. This build has no Performance
// Monitoring backend; the instance only knows its app.
package com.google.firebase.perf;

import com.google.firebase.FirebaseApp;

public final class FirebasePerformance {
  public final FirebaseApp app;

  public FirebasePerformance(FirebaseApp app) {
    this.app = app;
  }
}
