// Stand-in for Cloud Firestore's remote RemoteStore (firebase-firestore, not served): keeps the
// targets being listened to; no watch stream to the backend is opened.
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.local.TargetData;
import java.util.HashMap;
import java.util.Map;

public final class RemoteStore {
  private final Map<Integer, TargetData> listenTargets = new HashMap<>();

  public void listen(TargetData targetData) {
    listenTargets.put(targetData.getTargetId(), targetData);
  }
}
