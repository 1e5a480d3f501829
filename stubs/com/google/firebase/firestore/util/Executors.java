// Stand-in for Cloud Firestore's util Executors (firebase-firestore, not served): the shared
// executor for background work, at most four tasks at a time on daemon threads.
package com.google.firebase.firestore.util;

import java.util.concurrent.Executor;

public final class Executors {
  public static final Executor BACKGROUND_EXECUTOR =
      java.util.concurrent.Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "FirestoreBackground");
        thread.setDaemon(true);
        return thread;
      });

  private Executors() {}
}
