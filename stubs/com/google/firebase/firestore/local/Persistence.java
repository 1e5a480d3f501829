// Stand-in for Cloud Firestore's local Persistence (firebase-firestore, not served): the local
// store's caches and the transactions they are changed in.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.util.Supplier;

public abstract class Persistence {
  public abstract ReferenceDelegate getReferenceDelegate();

  public abstract TargetCache getTargetCache();

  /** The given user's queue of local writes. */
  public abstract MutationQueue getMutationQueue(User user);

  /** The given user's indexes. */
  public abstract IndexManager getIndexManager(User user);

  public abstract void runTransaction(String action, Runnable operation);

  public abstract <T> T runTransaction(String action, Supplier<T> operation);
}
