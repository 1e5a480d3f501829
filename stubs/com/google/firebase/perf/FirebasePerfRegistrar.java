// Stand-in for Firebase Performance Monitoring's FirebasePerfRegistrar (firebase-perf, not served):
// a is its component factory, which builds the Performance Monitoring instance for the container's
// FirebaseApp.
package com.google.firebase.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

public final class FirebasePerfRegistrar {
  private FirebasePerfRegistrar() {}

  public static FirebasePerformance a(ComponentContainer container) {
    return new FirebasePerformance(container.get(FirebaseApp.class));
  }
}
