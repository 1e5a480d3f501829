// Stand-in for Cloud Firestore's core FirestoreClient (firebase-firestore, not served): holds the
// client's sync engine and event manager over a local store and a remote store that opens no
// backend streams.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.RemoteStore;

public final class FirestoreClient {
  public final EventManager eventManager;
  public final SyncEngine syncEngine;

  public FirestoreClient() {
    syncEngine = new SyncEngine(new LocalStore(), new RemoteStore());
    eventManager = new EventManager(syncEngine);
  }
}
