// Stand-in for Cloud Firestore's core SyncEngine (firebase-firestore, not served): allocates a
// local target per listened query and starts its watch on the remote store when asked. On a
// credential change it fails the old user's waits for pending writes, swaps the local store's user
// and restarts the remote store's streams.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.remote.RemoteEvent;
import com.google.firebase.firestore.remote.RemoteStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SyncEngine {
  public final LocalStore localStore;
  public final RemoteStore remoteStore;
  public final Map<Query, TargetData> queryViewsByQuery = new HashMap<>();
  private EventManager callback;
  public User currentUser = User.UNAUTHENTICATED;
  /** Tasks waiting for the pending writes up to a batch id, by that batch id. */
  public final Map<Integer, List<TaskCompletionSource<Void>>> pendingWritesCallbacks = new HashMap<>();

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

  public void handleCredentialChange(User user) {
    boolean userChanged = !currentUser.equals(user);
    currentUser = user;
    if (userChanged) {
      for (Map.Entry<Integer, List<TaskCompletionSource<Void>>> entry : pendingWritesCallbacks.entrySet()) {
        for (TaskCompletionSource<Void> source : entry.getValue()) {
          source.setException(new FirebaseFirestoreException(
              "'waitForPendingWrites' task is cancelled due to User change.",
              FirebaseFirestoreException.Code.CANCELLED));
        }
      }
      pendingWritesCallbacks.clear();
      emitNewSnapsAndNotifyLocalStore(localStore.handleUserChange(user), null);
    }
    remoteStore.handleCredentialChange();
  }

  /**
   * Passes changed documents on to the query views. The stand-in keeps no query views (the
   * in-memory store tells its own listeners of each write), so there is nothing to recompute.
   */
  public void emitNewSnapsAndNotifyLocalStore(
      ImmutableSortedMap<DocumentKey, Document> changes, RemoteEvent remoteEvent) {
    assertCallback("emitNewSnapsAndNotifyLocalStore");
  }
}
