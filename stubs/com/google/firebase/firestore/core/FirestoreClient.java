// Stand-in for Cloud Firestore's core FirestoreClient (firebase-firestore, not served): holds the
// client's sync engine and event manager over a local store and a remote store that opens no
// backend streams. A client made for a database takes them from its component provider and, on
// its async queue, switches the sync engine to each user the auth provider reports.
package com.google.firebase.firestore.core;

import android.content.Context;
import com.google.firebase.firestore.auth.CredentialsProvider;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.GrpcMetadataProvider;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.firebase.firestore.util.AsyncQueue;

public final class FirestoreClient {
  public final EventManager eventManager;
  public final SyncEngine syncEngine;
  public final Context context;
  public final DatabaseInfo databaseInfo;
  public final CredentialsProvider<User> authProvider;
  public final CredentialsProvider<String> appCheckProvider;
  public final AsyncQueue asyncQueue;
  public final GrpcMetadataProvider metadataProvider;

  public FirestoreClient() {
    syncEngine = new SyncEngine(new LocalStore(), new RemoteStore());
    eventManager = new EventManager(syncEngine);
    context = null;
    databaseInfo = null;
    authProvider = null;
    appCheckProvider = null;
    asyncQueue = null;
    metadataProvider = null;
  }

  public FirestoreClient(
      Context context,
      DatabaseInfo databaseInfo,
      CredentialsProvider<User> authProvider,
      CredentialsProvider<String> appCheckProvider,
      AsyncQueue asyncQueue,
      GrpcMetadataProvider metadataProvider,
      ComponentProvider componentProvider) {
    this.context = context;
    this.databaseInfo = databaseInfo;
    this.authProvider = authProvider;
    this.appCheckProvider = appCheckProvider;
    this.asyncQueue = asyncQueue;
    this.metadataProvider = metadataProvider;
    componentProvider.initialize();
    syncEngine = componentProvider.getSyncEngine();
    eventManager = componentProvider.getEventManager();
    authProvider.setChangeListener(
        user -> asyncQueue.enqueueAndForget(() -> syncEngine.handleCredentialChange(user)));
  }
}
