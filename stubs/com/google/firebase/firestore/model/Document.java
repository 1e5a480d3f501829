// Stand-in for Cloud Firestore's model Document (firebase-firestore, not served): a document of the
// local cache, known by its key.
package com.google.firebase.firestore.model;

public interface Document {
  DocumentKey getKey();
}
