// Stand-in for Cloud Firestore's remote RemoteStore (firebase-firestore, not served): keeps the
// targets being listened to and the tracked online state; no watch stream to the backend is
// opened, so restarting the network only resets the online state to UNKNOWN.
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.local.TargetData;
import java.util.HashMap;
import java.util.Map;

public final class RemoteStore {
  private final Map<Integer, TargetData> listenTargets = new HashMap<>();
  public final OnlineStateTracker onlineStateTracker = new OnlineStateTracker();
  /** The network is enabled from the start, as the client's start does for the real store. */
  private boolean networkEnabled = true;

  public void listen(TargetData targetData) {
    listenTargets.put(targetData.getTargetId(), targetData);
  }

  public boolean canUseNetwork() {
    return networkEnabled;
  }

  /** Stops and starts the (absent) streams: the online state is UNKNOWN until one reports. */
  public void restartNetwork() {
    networkEnabled = false;
    onlineStateTracker.updateState(OnlineState.UNKNOWN);
    networkEnabled = true;
  }

  /** Restarts the streams under a new credential, when the network may be used. */
  public void handleCredentialChange() {
    if (canUseNetwork()) {
      restartNetwork();
    }
  }
}
