// Stand-in for Cloud Firestore's remote OnlineStateTracker (firebase-firestore, not served): the
// online state the remote store believes the client is in; UNKNOWN until a stream reports.
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.core.OnlineState;

public final class OnlineStateTracker {
  private OnlineState state = OnlineState.UNKNOWN;

  public OnlineState getState() {
    return state;
  }

  void updateState(OnlineState newState) {
    state = newState;
  }
}
