// Stand-in for Cloud Firestore's local MemoryIndexManager (firebase-firestore, not served): the
// indexes of an in-memory persistence, which live only as long as the process.
package com.google.firebase.firestore.local;

final class MemoryIndexManager implements IndexManager {
  @Override
  public void start() {
    // Memory indexes start empty; there is no stored index configuration to read back.
  }
}
