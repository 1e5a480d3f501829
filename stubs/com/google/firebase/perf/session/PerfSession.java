// Stand-in for Firebase Performance Monitoring's session.PerfSession
// (com.google.firebase:firebase-perf, not served by the registry): one perf session with a random
// id; a() builds the message that is attached to a trace. The library ships with shortened member
// names; a() is the name the app's code calls.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
  public final String sessionId;

  public PerfSession() {
    this(UUID.randomUUID().toString().replace("-", ""));
  }

  public PerfSession(String sessionId) {
    this.sessionId = sessionId;
  }

  /** The session as the message sent with a trace. */
  public com.google.firebase.perf.v1.PerfSession a() {
    return new com.google.firebase.perf.v1.PerfSession(sessionId);
  }
}
