// Stand-in for Cloud Firestore's local IndexManager (firebase-firestore, not served): the local
// store's field and collection-parent indexes for one user, started when the user's components are
// set up.
package com.google.firebase.firestore.local;

public interface IndexManager {
  /** Loads the index state the manager works from. */
  void start();
}
