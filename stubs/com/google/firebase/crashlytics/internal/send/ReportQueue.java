// Stand-in for Firebase Crashlytics' internal send.ReportQueue (firebase-crashlytics: served, but
// not in the pom; see FirebaseCrashlytics): the queue of crash reports waiting to be sent and the
// datatransport Transport they go out through. The app's forced-send step reads the transport.
package com.google.firebase.crashlytics.internal.send;

import com.google.android.datatransport.Transport;

public final class ReportQueue {
  public final Transport<?> transport;

  public ReportQueue(Transport<?> transport) {
    this.transport = transport;
  }
}
