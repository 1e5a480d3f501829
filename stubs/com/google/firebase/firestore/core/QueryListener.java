// Stand-in for Cloud Firestore's core QueryListener (firebase-firestore, not served): passes a
// query's view snapshots to one listener, holding back a cached first snapshot while online.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;

public class QueryListener {
  private final Query query;
  private final EventListener<ViewSnapshot> listener;
  private final boolean cacheOnly;
  public OnlineState onlineState = OnlineState.UNKNOWN;
  public ViewSnapshot snapshot;
  public boolean raisedInitialEvent;

  public QueryListener(Query query, boolean cacheOnly, EventListener<ViewSnapshot> listener) {
    this.query = query;
    this.cacheOnly = cacheOnly;
    this.listener = listener;
  }

  public Query getQuery() {
    return query;
  }

  public boolean listensToRemoteStore() {
    return !cacheOnly;
  }

  public boolean shouldRaiseInitialEvent(ViewSnapshot snapshot, OnlineState onlineState) {
    // A snapshot from the backend is always raised; a cached one only when it holds documents or
    // the client is offline, so an empty cache does not look like an empty result.
    if (!snapshot.isFromCache()) {
      return true;
    }
    return !snapshot.getDocuments().isEmpty() || onlineState == OnlineState.OFFLINE;
  }

  public void raiseInitialEvent(ViewSnapshot snapshot) {
    raisedInitialEvent = true;
    listener.onEvent(snapshot, null);
  }

  /** Passes the snapshot on; true when an event was raised. */
  public boolean onViewSnapshot(ViewSnapshot newSnapshot) {
    boolean raised = false;
    if (!raisedInitialEvent) {
      if (shouldRaiseInitialEvent(newSnapshot, onlineState)) {
        raiseInitialEvent(newSnapshot);
        raised = true;
      }
    } else {
      listener.onEvent(newSnapshot, null);
      raised = true;
    }
    snapshot = newSnapshot;
    return raised;
  }
}
