// Stand-in for Cloud Firestore's core MemoryComponentProvider (firebase-firestore, not served): the
// components of a client whose cache is kept in memory, collected by LRU once it passes the cache
// size the settings give; its remote store opens no backend streams.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.MemoryPersistence;
import com.google.firebase.firestore.remote.RemoteStore;

public class MemoryComponentProvider extends ComponentProvider {
  private final FirebaseFirestoreSettings settings;

  public MemoryComponentProvider(FirebaseFirestoreSettings settings) {
    this.settings = settings;
  }

  @Override
  protected LocalStore createLocalStore() {
    return new LocalStore(MemoryPersistence.createLruGcMemoryPersistence(
        LruGarbageCollector.Params.WithCacheSizeBytes(settings.getCacheSizeBytes())));
  }

  @Override
  protected RemoteStore createRemoteStore() {
    return new RemoteStore();
  }
}
