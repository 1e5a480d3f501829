// Stand-in for Cloud Firestore's model MutableDocument (firebase-firestore, not served): a document
// of the local cache; an invalid document is one the cache knows nothing about.
package com.google.firebase.firestore.model;

public final class MutableDocument implements Document {
  private final DocumentKey key;

  private MutableDocument(DocumentKey key) {
    this.key = key;
  }

  public static MutableDocument newInvalidDocument(DocumentKey key) {
    return new MutableDocument(key);
  }

  @Override
  public DocumentKey getKey() {
    return key;
  }
}
