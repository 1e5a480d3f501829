// Stand-in for Cloud Firestore's local ReferenceDelegate (firebase-firestore, not served): the
// persistence's view of which documents are referenced, and the current sequence number.
package com.google.firebase.firestore.local;

public interface ReferenceDelegate {
  long getCurrentSequenceNumber();

  void addReference(String documentKey);

  void removeReference(String documentKey);
}
