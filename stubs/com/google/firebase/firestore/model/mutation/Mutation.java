// Stand-in for Cloud Firestore's model Mutation (firebase-firestore, not served): one local write,
// known by the key of the document it changes.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;

public abstract class Mutation {
  private final DocumentKey key;

  protected Mutation(DocumentKey key) {
    this.key = key;
  }

  public DocumentKey getKey() {
    return key;
  }
}
