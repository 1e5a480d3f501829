// Stand-in for Firebase Performance Monitoring's metrics.AppStartTrace
// (com.google.firebase:firebase-perf, not served by the registry): the times of the app start
// (process start b(), class load a(), first activity onCreate i, onStart k, onResume l, first
// draw o, pre-draw p, draw at the front of the queue q), the experiment trace builder d, the
// transport b the traces are logged through and the perf session B they ran in. f(builder) logs
// the experiment trace once the three draw times are known. The library ships with shortened
// member names; these are the names the app's code calls. Nothing here registers for activity
// callbacks; the fields are set by whoever records the times.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import metrics.TraceMetric;
import timing.TraceAttributes;

public class AppStartTrace {
  /** When this class was loaded, the closest time to the process start the stand-in knows. */
  private static final TraceAttributes CLASS_LOAD_TIME = new TraceAttributes();

  public final TransportManager b;
  public final TraceMetric.Builder d = TraceMetric.newBuilder();
  /** Process start time, when it is known; b() falls back to the class load time without it. */
  public TraceAttributes g;
  public TraceAttributes i;
  public TraceAttributes k;
  public TraceAttributes l;
  public TraceAttributes o;
  public TraceAttributes p;
  public TraceAttributes q;
  public PerfSession B = new PerfSession();
  /** Draws counted while the first screen was shown. */
  public int D;
  /** Whether the system reported the process as started in the foreground. */
  public boolean F;

  public AppStartTrace(TransportManager transportManager) {
    this.b = transportManager;
  }

  /** The start time the app start trace is measured from: the class load time. */
  public TraceAttributes a() {
    return CLASS_LOAD_TIME;
  }

  /** The process start time when known (g), else the class load time. */
  public TraceAttributes b() {
    return g != null ? g : CLASS_LOAD_TIME;
  }

  /** Logs the experiment trace once the first draw, pre-draw and front-of-queue draw are known. */
  public void f(TraceMetric.Builder builder) {
    if (o == null || p == null || q == null) {
      return;
    }
    b.c(builder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND);
  }
}
