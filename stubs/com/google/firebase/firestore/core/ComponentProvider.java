// Stand-in for Cloud Firestore's core ComponentProvider (firebase-firestore, not served): builds a
// client's local store, remote store, sync engine and event manager, once, and hands them out.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.RemoteStore;

public abstract class ComponentProvider {
  private LocalStore localStore;
  private RemoteStore remoteStore;
  private SyncEngine syncEngine;
  private EventManager eventManager;

  protected abstract LocalStore createLocalStore();

  protected abstract RemoteStore createRemoteStore();

  /** Builds the components; later calls keep the ones already built. */
  public synchronized void initialize() {
    if (syncEngine != null) {
      return;
    }
    localStore = createLocalStore();
    remoteStore = createRemoteStore();
    syncEngine = new SyncEngine(localStore, remoteStore);
    eventManager = new EventManager(syncEngine);
  }

  public LocalStore getLocalStore() {
    return localStore;
  }

  public RemoteStore getRemoteStore() {
    return remoteStore;
  }

  public SyncEngine getSyncEngine() {
    return syncEngine;
  }

  public EventManager getEventManager() {
    return eventManager;
  }
}
