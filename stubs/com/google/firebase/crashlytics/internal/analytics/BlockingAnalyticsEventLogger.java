// Stand-in for Crashlytics' internal.analytics.BlockingAnalyticsEventLogger (the served jar is
// not used, see FirebaseCrashlytics): logs an event through the Crashlytics-origin logger and then
// waits, at most the given time, until the analytics listener hands the same event back (it is
// also the listener's receiver for "clx"-origin events), so the event is known to have reached
// analytics before the caller goes on (for instance before a crashing process ends).
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;
import com.google.firebase.crashlytics.internal.Logger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingAnalyticsEventLogger implements AnalyticsEventReceiver, AnalyticsEventLogger {
  private final CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger;
  private final int timeout;
  private final TimeUnit timeUnit;
  private final Object latchLock = new Object();
  private CountDownLatch eventLatch;
  private String awaitedEvent;

  public BlockingAnalyticsEventLogger(
      CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger, int timeout, TimeUnit timeUnit) {
    this.baseAnalyticsEventLogger = baseAnalyticsEventLogger;
    this.timeout = timeout;
    this.timeUnit = timeUnit;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    CountDownLatch latch;
    synchronized (latchLock) {
      latch = new CountDownLatch(1);
      eventLatch = latch;
      awaitedEvent = name;
      baseAnalyticsEventLogger.logEvent(name, params);
    }
    try {
      if (!latch.await(timeout, timeUnit)) {
        Logger.getLogger().w("Timeout exceeded while awaiting analytics event " + name + ".", null);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      Logger.getLogger().w("Interrupted while awaiting analytics event " + name + ".", e);
    }
    synchronized (latchLock) {
      if (eventLatch == latch) {
        eventLatch = null;
        awaitedEvent = null;
      }
    }
  }

  @Override
  public void onEvent(String name, Bundle params) {
    synchronized (latchLock) {
      if (eventLatch != null && name != null && name.equals(awaitedEvent)) {
        eventLatch.countDown();
      }
    }
  }
}
