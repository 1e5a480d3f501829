// Stand-in for Firebase Performance Monitoring's PerfSession message
// (com.google.firebase:firebase-perf, not served by the registry): the session id a trace is
// attached to, as sent with the trace.
package com.google.firebase.perf.v1;

public final class PerfSession {
  public final String sessionId;

  public PerfSession(String sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public String toString() {
    return "PerfSession(" + sessionId + ")";
  }
}
