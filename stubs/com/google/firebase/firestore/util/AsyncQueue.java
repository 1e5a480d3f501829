// Stand-in for Cloud Firestore's util AsyncQueue (firebase-firestore, not served): one worker thread
// that runs the client's tasks in order; delayed tasks are scheduled on it and can be cancelled.
package com.google.firebase.firestore.util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncQueue {
  /** What a delayed task is for. */
  public enum TimerId {
    ALL,
    LISTEN_STREAM_IDLE,
    LISTEN_STREAM_CONNECTION_BACKOFF,
    WRITE_STREAM_IDLE,
    WRITE_STREAM_CONNECTION_BACKOFF,
    HEALTH_CHECK_TIMEOUT,
    ONLINE_STATE_TIMEOUT,
    GARBAGE_COLLECTION,
    RETRY_TRANSACTION,
    CONNECTIVITY_ATTEMPT_TIMER,
    INDEX_BACKFILL
  }

  /** A task scheduled to run after a delay. */
  public final class DelayedTask {
    public final TimerId timerId;
    private final Runnable task;
    private ScheduledFuture<?> scheduledFuture;

    private DelayedTask(TimerId timerId, Runnable task) {
      this.timerId = timerId;
      this.task = task;
    }

    private void start(long delayMs) {
      scheduledFuture = executor.schedule(this::handleDelayedTask, delayMs, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
      if (scheduledFuture != null) {
        scheduledFuture.cancel(false);
        scheduledFuture = null;
      }
    }

    private void handleDelayedTask() {
      if (scheduledFuture != null) {
        scheduledFuture = null;
        task.run();
      }
    }
  }

  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
    Thread thread = new Thread(runnable, "FirestoreWorker");
    thread.setDaemon(true);
    return thread;
  });

  public void enqueueAndForget(Runnable task) {
    executor.execute(task);
  }

  public DelayedTask enqueueAfterDelay(TimerId timerId, long delayMs, Runnable task) {
    DelayedTask delayedTask = new DelayedTask(timerId, task);
    delayedTask.start(delayMs);
    return delayedTask;
  }
}
