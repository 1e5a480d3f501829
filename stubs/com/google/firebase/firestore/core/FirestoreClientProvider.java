// Stand-in for Cloud Firestore's core FirestoreClientProvider (firebase-firestore, not served): makes
// a Firestore instance's client on first use, with the function it is given and the instance's one
// async queue, and hands out that client afterwards.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Function;

public final class FirestoreClientProvider {
  private final Function<AsyncQueue, FirestoreClient> clientFactory;
  private final AsyncQueue asyncQueue = new AsyncQueue();
  private FirestoreClient client;

  public FirestoreClientProvider(Function<AsyncQueue, FirestoreClient> clientFactory) {
    this.clientFactory = clientFactory;
  }

  public synchronized FirestoreClient ensureClientConfigured() {
    if (client == null) {
      client = clientFactory.apply(asyncQueue);
    }
    return client;
  }

  public AsyncQueue getAsyncQueue() {
    return asyncQueue;
  }
}
