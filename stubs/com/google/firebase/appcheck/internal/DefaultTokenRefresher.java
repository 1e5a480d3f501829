// Stand-in for Firebase App Check's internal DefaultTokenRefresher
// (com.google.firebase:firebase-appcheck, not served by the registry): runs the given refresh job
// once after the delay asked for; a new schedule replaces the pending one.
package com.google.firebase.appcheck.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DefaultTokenRefresher {
  private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
  private final Runnable refresh;
  private ScheduledFuture<?> pending;

  public DefaultTokenRefresher(Runnable refresh) {
    this.refresh = refresh;
  }

  public synchronized void scheduleRefresh(long delayMillis) {
    if (pending != null) {
      pending.cancel(false);
    }
    pending = scheduler.schedule(refresh, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
  }
}
