// Stand-in for Cloud Firestore's core EventManager (firebase-firestore, not served): the query
// listeners registered per query and the client's online state.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Becomes the sync engine's callback and relays snapshots-in-sync events; unlike the library, this
 * stub has no method to add query listeners.
 */
public final class EventManager {
  public enum ListenerSetupAction {
    INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION,
    INITIALIZE_LOCAL_LISTEN_ONLY,
    REQUIRE_WATCH_CONNECTION_ONLY,
    NO_ACTION_REQUIRED
  }

  public static class QueryListenersInfo {
    public final List<QueryListener> listeners = new ArrayList<>();
    public ViewSnapshot viewSnap;
  }

  public final SyncEngine syncEngine;
  public final Map<Query, QueryListenersInfo> queries = new HashMap<>();
  public OnlineState onlineState = OnlineState.UNKNOWN;
  private final Set<EventListener<Void>> snapshotsInSyncListeners = new HashSet<>();

  public EventManager(SyncEngine syncEngine) {
    this.syncEngine = syncEngine;
    syncEngine.setCallback(this);
  }

  public void addSnapshotsInSyncListener(EventListener<Void> listener) {
    snapshotsInSyncListeners.add(listener);
  }

  public void raiseSnapshotsInSyncEvent() {
    for (EventListener<Void> listener : snapshotsInSyncListeners) {
      listener.onEvent(null, null);
    }
  }
}
