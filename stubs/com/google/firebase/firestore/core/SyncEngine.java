// Stand-in for Cloud Firestore's core SyncEngine (firebase-firestore, not served): allocates a
// local target per listened query and starts its watch on the remote store when asked.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.remote.RemoteStore;
import java.util.HashMap;
import java.util.Map;

public final class SyncEngine {
  public final LocalStore localStore;
  public final RemoteStore remoteStore;
  public final Map<Query, TargetData> queryViewsByQuery = new HashMap<>();
  private EventManager callback;

  public SyncEngine(LocalStore localStore, RemoteStore remoteStore) {
    this.localStore = localStore;
    this.remoteStore = remoteStore;
  }

  void setCallback(EventManager callback) {
    this.callback = callback;
  }

  public void assertCallback(String method) {
    if (callback == null) {
      throw new AssertionError("INTERNAL ASSERTION FAILED: Trying to call " + method + " before setting callback");
    }
  }

  public int listen(Query query, boolean shouldListenToRemote) {
    assertCallback("listen");
    TargetData targetData = localStore.allocateTarget(query.toTarget());
    queryViewsByQuery.put(query, targetData);
    if (shouldListenToRemote) {
      remoteStore.listen(targetData);
    }
    return targetData.getTargetId();
  }
}
