// Stand-in for Firebase Performance Monitoring's transport.TransportManager
// (com.google.firebase:firebase-perf, not served by the registry): no metrics are sent; a trace
// passed to c(trace, state) is kept in memory (and logged) when the trace limiter has a token.
// l is the rate limiter and q whether the app is in the foreground. The library ships with
// shortened member names; c, l and q are the names the app's code calls.
package com.google.firebase.perf.transport;

import android.util.Log;
import com.google.firebase.perf.v1.ApplicationProcessState;
import java.util.ArrayList;
import java.util.List;
import metrics.TraceMetric;

public class TransportManager {
  public final RateLimiter l = new RateLimiter();
  public boolean q = true;
  private final List<TraceMetric> logged = new ArrayList<>();

  /** Logs a finished trace under the given app state. */
  public void c(TraceMetric trace, ApplicationProcessState state) {
    if (!l.d.tryTake()) {
      Log.d("FirebasePerformance", "Rate limited (trace): " + trace.getName());
      return;
    }
    synchronized (logged) {
      logged.add(trace);
    }
    Log.d("FirebasePerformance", "Logging trace metric: " + trace.getName() + " (" + state + ")");
  }

  private final List<I9.i_2> loggedMetrics = new ArrayList<>();

  /** Logs the metric being built (a gauge metric) under the given app state. */
  public void d(I9.i_2.Builder builder, ApplicationProcessState state) {
    I9.i_2 metric = builder.q();
    synchronized (loggedMetrics) {
      loggedMetrics.add(metric);
    }
    Log.d("FirebasePerformance", "Logging gauge metric (" + state + ")");
  }
}
